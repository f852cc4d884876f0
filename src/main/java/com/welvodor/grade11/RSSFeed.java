/*
 * Items keep insertion order, so DOMParser's document order is the row order the list shows.
 */
package com.welvodor.grade11;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The items of the apps feed; AdvertiseSplash caches it with Java serialization.
 */
public class RSSFeed implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<RSSItem> itemList = new ArrayList<RSSItem>();

	void addItem(RSSItem item) {
		itemList.add(item);
	}

	public RSSItem getItem(int location) {
		// Throws IndexOutOfBoundsException for positions outside 0 to getItemCount() - 1.
		return itemList.get(location);
	}

	public int getItemCount() {
		return itemList.size();
	}
}
