/*
 * Inflates home_page with attachToRoot false, so the fragment manager adds the view to the
 * container itself; attaching it here as well would add it twice.
 */
package pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvato.musgrove.R;

/**
 * The welcome text and a button that MainActivity.buttonClick answers.
 */
public class HomePage extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_page, container, false);
	}
}
