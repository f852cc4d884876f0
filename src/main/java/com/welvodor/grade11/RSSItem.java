/*
 * Immutable after construction; DOMParser fills all three strings and never passes null.
 */
package com.welvodor.grade11;

import java.io.Serializable;

/**
 * One item of the apps feed.
 */
public class RSSItem implements Serializable {
	/**
	 * A fixed value keeps a serialized feed readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private final String title;
	private final String description;
	private final String link;

	public RSSItem(String title, String description, String link) {
		this.title = title;
		this.description = description;
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}
}
