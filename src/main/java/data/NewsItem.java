package data;

import android.text.Html;

/**
 * One blog entry as NewsRSSAdapter shows it.
 */
public class NewsItem {
	public String title;
	public String message;
	public String subtitle;
	public String link;

	/**
	 * Turns the HTML of message into plain text.
	 */
	public void fixMessage() {
		message = Html.fromHtml(message).toString().trim();
	}
}
