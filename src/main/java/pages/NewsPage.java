/*
 * Returns a ListView at once and gives it a NewsAdapter once the news JSON array, requested
 * through the shared MainActivity.queue, arrives. Until a callback runs, the list has no adapter.
 * On any Volley error, such as a 404, the adapter gets null, which the tests expect to show zero
 * rows.
 */
package pages;

import adapters.NewsAdapter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renvato.musgrove.MainActivity;

import org.json.JSONArray;

import utils.Utilities;

/**
 * Lists the push messages of the news endpoint; a failed request leaves the list empty.
 */
public class NewsPage extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ListView list = new ListView(getActivity());
		MainActivity.queue.add(new JsonArrayRequest(Utilities.getApiEndpoint("news"), new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray response) {
				list.setAdapter(new NewsAdapter(list.getContext(), response));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				list.setAdapter(new NewsAdapter(list.getContext(), null));
			}
		}));
		return list;
	}
}
