/*
 * Shows the contact_text string in one TextView built in code, with no layout; that view is the
 * whole page.
 */
package pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvato.musgrove.R;

public class ContactPage extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setText(R.string.contact_text);
		return text;
	}
}
