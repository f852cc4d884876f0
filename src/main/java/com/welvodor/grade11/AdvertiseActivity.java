/*
 * Builds one ListView in code whose rows are each feed item's title and description, and whose
 * click listener reads the same feed by row position, so rows and items stay in step. The bundled
 * asset is read through DOMParser's stream form, and any parse failure leaves an empty list
 * instead of a crash.
 */
package com.welvodor.grade11;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.InputStream;

/**
 * Lists the apps of the "feed" extra, or of the bundled offline_adv.xml when the status is
 * "offline" or there is no feed. A tap opens the item's link.
 */
public class AdvertiseActivity extends ActionBarActivity {
	/**
	 * Kept as a field because the click listener reads it by position long after onCreate returns.
	 */
	RSSFeed feed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("More apps");

		feed = (RSSFeed) getIntent().getSerializableExtra("feed");
		// TextUtils.equals accepts a null status, so a missing extra with a feed present counts as
		// online.
		if (feed == null || TextUtils.equals(getIntent().getStringExtra("status"), "offline")) {
			try {
				InputStream is = getAssets().open("offline_adv.xml");
				feed = new DOMParser().parseXml(is);
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				// An empty feed lets the code below run unchanged: zero rows, nothing to tap.
				feed = new RSSFeed();
			}
		}

		String[] titles = new String[feed.getItemCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = feed.getItem(i).getTitle() + "\n" + feed.getItem(i).getDescription();
		}
		ListView lv = new ListView(this);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A link of exactly "0" marks an app with no page yet; it shows a toast instead of
				// starting a view intent.
				if (TextUtils.equals(feed.getItem(position).getLink(), "0")) {
					Toast.makeText(getApplicationContext(), "Coming Soon!", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(feed.getItem(position).getLink())));
				}
			}
		});
		setContentView(lv);
	}
}
