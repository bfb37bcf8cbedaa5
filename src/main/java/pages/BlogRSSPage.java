/*
 * Builds a bare ListView, queues a Volley string request for the blog endpoint on the shared
 * MainActivity.queue and returns the list at once; the list has no adapter until a callback runs.
 * A reply is parsed by RssReader into a feed for NewsRSSAdapter, and a parse exception leaves the
 * feed null, so the adapter gets exactly what a network error gives it.
 */
package pages;

import adapters.NewsRSSAdapter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renvato.musgrove.MainActivity;

import nl.matshofman.saxrssreader.RssFeed;
import nl.matshofman.saxrssreader.RssReader;

import utils.Utilities;

/**
 * Lists the items of the blog's RSS feed; a failed request or feed leaves the list empty.
 */
public class BlogRSSPage extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ListView list = new ListView(getActivity());
		MainActivity.queue.add(new StringRequest(Utilities.getApiEndpoint("blog"), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Stays null when RssReader throws.
				RssFeed feed = null;
				try {
					feed = RssReader.read(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				list.setAdapter(new NewsRSSAdapter(list.getContext(), feed));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				list.setAdapter(new NewsRSSAdapter(list.getContext(), null));
			}
		}));
		return list;
	}
}
