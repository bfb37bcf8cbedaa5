// Stand-in for the RSS reader library's RssReader, which no registry serves: parses RSS 2.0 text
// with the platform's SAX parser.
package nl.matshofman.saxrssreader;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RssReader extends DefaultHandler {

	private final RssFeed feed = new RssFeed();
	private final StringBuilder text = new StringBuilder();
	private RssItem item;

	public static RssFeed read(String rss) throws Exception {
		RssReader reader = new RssReader();
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(rss)), reader);
		return reader.feed;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if ("item".equals(qName)) {
			item = new RssItem();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String value = text.toString().trim();
		// Elements outside an item are dropped, so the channel's own title, link and description
		// are never kept, unlike the library's RssFeed, which stores them.
		if (item == null) {
			return;
		} else if ("item".equals(qName)) {
			feed.rssItems.add(item);
			item = null;
		} else if ("title".equals(qName)) {
			item.title = value;
		} else if ("description".equals(qName)) {
			item.description = value;
		} else if ("link".equals(qName)) {
			item.link = value;
		} else if ("pubDate".equals(qName)) {
			try {
				item.pubDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(value);
			} catch (ParseException e) {
				throw new SAXException(e);
			}
		}
	}
}
