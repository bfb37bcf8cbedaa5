/*
 * Constructing an UpdateChecker only queues a GET on the shared MainActivity.queue and returns.
 * The version check runs later, in the response callback.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renvato.musgrove.MainActivity;
import com.renvato.musgrove.R;

import org.json.JSONObject;

/**
 * Asks the updates endpoint for {"version_code", "link"} and offers the link when that version is
 * newer than the app's. A failed request shows nothing.
 */
public class UpdateChecker {

	public UpdateChecker(final Context context, String url) {
		MainActivity.queue.add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Read before the check and kept final so the button's listener can use it.
				final String link = response.optString("link");
				try {
					// optInt gives 0 for a missing or non-numeric version_code. Only a strictly
					// newer code passes: 2 against an installed 1 shows the dialog, while 1
					// against 1 returns.
					if (response.optInt("version_code") <= context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).versionCode) {
						return;
					}
				} catch (NameNotFoundException e) {
					// An unknown package name also shows nothing.
					return;
				}
				new AlertDialog.Builder(context).setTitle(R.string.update_title).setMessage(R.string.update_text)
						.setPositiveButton(R.string.update_title, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
							}
						}).show();
			}
		}, null));
	}
}
