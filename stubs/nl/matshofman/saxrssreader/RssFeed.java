// Stand-in for the RSS reader library's RssFeed, which no registry serves: the items of a feed.
package nl.matshofman.saxrssreader;

import java.util.ArrayList;

public class RssFeed {

	final ArrayList<RssItem> rssItems = new ArrayList<RssItem>();

	public ArrayList<RssItem> getRssItems() {
		return rssItems;
	}
}
