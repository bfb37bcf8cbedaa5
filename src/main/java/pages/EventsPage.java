/*
 * Returns a ListView at once and fills it when the events JSON array, requested through the shared
 * MainActivity.queue, arrives; on a Volley error the adapter gets null. A row tap first tells
 * MainActivity an event page is entered. It then opens PushWebViewer on the row's info_url, but
 * only if the row's item is a JSONObject.
 */
package pages;

import adapters.EventsAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renvato.musgrove.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import push.PushWebViewer;
import utils.Utilities;

/**
 * Lists the events of the events endpoint. Tapping one opens its info_url in PushWebViewer.
 */
public class EventsPage extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ListView list = new ListView(getActivity());
		MainActivity.queue.add(new JsonArrayRequest(Utilities.getApiEndpoint("events"), new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray response) {
				list.setAdapter(new EventsAdapter(list.getContext(), response));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				list.setAdapter(new EventsAdapter(list.getContext(), null));
			}
		}));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list was built with getActivity(), so its context is the hosting
				// MainActivity.
				MainActivity activity = (MainActivity) parent.getContext();
				activity.enterEventPage();
				Object event = ((EventsAdapter) parent.getAdapter()).getItemAt(position);
				if (event instanceof JSONObject) {
					Intent intent = new Intent(activity, PushWebViewer.class);
					// optString gives an empty string when info_url is absent, as for the second
					// event in the tests.
					intent.putExtra("website", ((JSONObject) event).optString("info_url"));
					activity.startActivity(intent);
				}
			}
		});
		return list;
	}
}
