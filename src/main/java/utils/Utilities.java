/*
 * Static helpers for API URLs, English month names and the share chooser.
 */
package utils;

import android.app.Activity;
import android.content.Intent;

import com.renvato.musgrove.R;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class Utilities {

	/**
	 * The web API's root URL; the system property musgrove.api points it elsewhere.
	 */
	public static String getApiEndpoint(String name) {
		// Plain concatenation, so the root must end with a slash; the default root plus events
		// ends in /events.
		return System.getProperty("musgrove.api", "http://localhost:8080/") + name;
	}

	/** 1 is January. */
	public static String intToMonth(int month) {
		// Month 1 reads index 0, January; 0 or less throws ArrayIndexOutOfBoundsException.
		return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
	}

	/** 1 is Jan. */
	public static String intToShortMonth(int month) {
		return new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month - 1];
	}

	public static void share(Activity activity) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
	}
}
