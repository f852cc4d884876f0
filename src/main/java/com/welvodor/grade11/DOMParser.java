/*
 * Two entry points share one parser: the URL form only opens the connection and closes the stream
 * in a finally block, while the stream form does all the XML work, taking every item element in
 * document order and reading the first title, description and link beneath each.
 */
package com.welvodor.grade11;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an RSS 2.0 feed (channel/item with title, description, link) into an RSSFeed.
 */
public class DOMParser {

	/**
	 * Downloads and parses the feed; null on any failure.
	 */
	public RSSFeed parseXml(String url, Context context) {
		try {
			HttpURLConnection urlc = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read timeouts of 5 and 10 seconds bound how long a caller can block
			// here; the call is blocking network I/O, so Android forbids it on the main thread.
			urlc.setConnectTimeout(5000);
			urlc.setReadTimeout(10000);
			InputStream is = urlc.getInputStream();
			try {
				return parseXml(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parse and I/O errors reach the caller, which also owns and closes the stream.
	 */
	public RSSFeed parseXml(InputStream is) throws Exception {
		RSSFeed feed = new RSSFeed();
		NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is)
				.getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			feed.addItem(new RSSItem(getText(item, "title"), getText(item, "description"), getText(item, "link")));
		}
		return feed;
	}

	private static String getText(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		// A missing tag gives "" rather than null, and text is trimmed, so "  Game\n" becomes
		// "Game".
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
