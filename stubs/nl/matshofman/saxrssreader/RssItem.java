// Stand-in for the RSS reader library's RssItem, which no registry serves: one item of a feed.
package nl.matshofman.saxrssreader;

import java.util.Date;

public class RssItem {

	String title;
	String description;
	String link;
	Date pubDate;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public Date getPubDate() {
		return pubDate;
	}
}
