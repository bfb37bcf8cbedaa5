/*
 * Turns an RSS feed into a list of NewsItem objects and shows each in a blog_item row with title,
 * publication date, description and a button that opens the item's link. The constructor converts
 * every feed item once through addTitles; getView only reads the stored NewsItem at the row's
 * position.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvato.musgrove.R;

import data.NewsItem;

import java.util.ArrayList;

import nl.matshofman.saxrssreader.RssFeed;
import nl.matshofman.saxrssreader.RssItem;

public class NewsRSSAdapter extends BaseAdapter {
	private ArrayList<RssItem> rssItems;
	private ArrayList<NewsItem> newsObjects;
	private Context context;
	NewsItem newsObject = new NewsItem();

	public NewsRSSAdapter(Context c, RssFeed rssFeed) {
		context = c;
		newsObjects = new ArrayList<NewsItem>();
		// A null feed becomes an empty list, so getCount returns zero.
		if (rssFeed != null) {
			rssItems = rssFeed.getRssItems();
		} else {
			rssItems = new ArrayList<RssItem>();
		}

		if (!rssItems.isEmpty()) {
			Log.w("NewsAdapter", "RSS returned... NOT Empty. YAY!");
			addTitles(rssItems);

		} else {
			Log.w("NewsAdapter", "No RSS returned... Empty...");
		}
	}

	public void addTitles(ArrayList<RssItem> rssItems) {
		for (int i = 0; i < rssItems.size(); i++) {

			// newsObject is filled, added, then replaced with a new NewsItem; without that
			// replacement every entry would be the same object holding the last item's values.
			newsObject.title = rssItems.get(i).getTitle();
			newsObject.message = rssItems.get(i).getDescription();
			newsObject.fixMessage();
			// An item without a publication date, which is optional, gets an empty subtitle.
			newsObject.subtitle = rssItems.get(i).getPubDate() != null ? rssItems.get(i).getPubDate().toString() : "";
			newsObject.link = rssItems.get(i).getLink();
			System.out.println("title = " + rssItems.get(i).getTitle());
			System.out.println("content = " + rssItems.get(i).getDescription());
			System.out.println("date = " + rssItems.get(i).getPubDate());
			newsObjects.add(newsObject);
			newsObject = new NewsItem();
		}
	}

	public int getCount() {
		return newsObjects.size();
	}

	public Object getItem(int position) {
		// Returns the newsObject field: an empty NewsItem after construction, later the item of
		// the most recently drawn row.
		return newsObject;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		newsObject = newsObjects.get(position);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.blog_item, null);

		((TextView) rowView.findViewById(R.id.news_item_title)).setText(newsObject.title);
		((TextView) rowView.findViewById(R.id.news_item_title)).setTextColor(Color.BLACK);

		((TextView) rowView.findViewById(R.id.news_item_subheading)).setText(newsObject.subtitle);
		((TextView) rowView.findViewById(R.id.news_item_subheading)).setTextColor(Color.GRAY);

		((TextView) rowView.findViewById(R.id.news_item_text)).setText(newsObject.message);
		((TextView) rowView.findViewById(R.id.news_item_text)).setTextColor(Color.BLACK);

		final String linkURL = newsObject.link;

		Button btnView = (Button) rowView.findViewById(R.id.buttonViewNewsItem);

		// Only null or the text null hides the button; an empty link still shows it.
		if (linkURL != null && !"null".equals(linkURL)) {
			btnView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// #content is appended as a URL fragment, so a link ending in /post opens as
					// /post#content in whatever app handles ACTION_VIEW.
					Intent newsItemViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkURL + "#content"));
					context.startActivity(newsItemViewIntent);
				}
			});

		} else {
			btnView.setVisibility(View.GONE);
		}

		return rowView;
	}

}
