/*
 * Tests the more-apps screen that AdvertiseSplash leads to. With a network, the feed is
 * downloaded, saved as TDRSSFeed.td and listed. Without a network, or when the download fails, the
 * saved copy is listed; with no saved copy, the bundled list is shown instead. moreApps starts the
 * splash afresh each time, and followTo keeps following until AdvertiseActivity shows. The network
 * is switched off through the ConnectivityManager shadow, and the feed address is set through the
 * grade11.feed.url system property, which is put back in a finally block.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Device;

/** More apps, the feed from the server or, without a network, the cached or bundled one. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest extends ServerBacked {

    static Activity moreApps() {
        return followTo(Device.start(new Intent(RuntimeEnvironment.getApplication(), AdvertiseSplash.class), 300),
                AdvertiseActivity.class);
    }

    /** Follows the screens until one of the class shows: Device doesn't wait for MyAudio's probe thread. */
    static Activity followTo(Activity activity, Class<?> shown) {
        // Stops after 50 follows and returns the last screen even if the class never showed, so a
        // caller that needs the class must check it.
        for (int i = 0; i < 50 && !shown.isInstance(activity); i++) {
            activity = Device.follow(activity, 200);
        }
        return activity;
    }

    static String shown(Activity activity) {
        // Joins every text with spaces, so a single contains check can look across all views.
        return String.join(" ", Device.texts(activity));
    }

    @Test
    public void theFeedIsDownloadedCachedAndListedAndATapOpensItsLink() {
        Activity apps = moreApps();
        assertEquals(AdvertiseActivity.class, apps.getClass());
        assertTrue(shown(apps), shown(apps).contains("Grade 10 Past Papers"));
        // getFileStreamPath points into the app's files directory, and a non-empty file there is
        // the saved feed.
        assertTrue(apps.getFileStreamPath("TDRSSFeed.td").length() > 0);

        // The feed list is the first child of the content root.
        ListView list = (ListView) ((ViewGroup) apps.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).performItemClick(0);
        Device.follow(apps, 100);
        Intent view = Device.otherIntents.get(Device.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.appmaker.example/apps/grade10", view.getDataString());

        shadowOf(list).performItemClick(1); // its link is "0"
        // A link of "0" gives a toast and starts no intent.
        assertEquals("Coming Soon!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutANetworkTheCachedFeedIsListedElseTheBundledOne() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Nothing has been saved yet in this test, so without a network the bundled list is shown,
        // which has English Vocabulary.
        assertTrue(shown(moreApps()).contains("English Vocabulary"));

        shadowOf(cm).setActiveNetworkInfo(network);
        // One run with the network saves the feed, so the next run without a network reads that
        // copy and says so in a toast.
        moreApps();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity apps = moreApps();
        assertEquals("No connectivity! Reading last update...", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(apps).contains("Grade 10 Past Papers"));
    }

    @Test
    public void aFeedThatFailsToDownloadFallsBackToTheCachedOne() {
        moreApps();
        String url = System.getProperty("grade11.feed.url");
        // An address the server does not serve makes the download fail after the earlier run has
        // already saved the feed.
        System.setProperty("grade11.feed.url", "http://www.appmaker.example/no-such-feed.xml");
        try {
            assertTrue(shown(moreApps()).contains("Grade 10 Past Papers"));
        } finally {
            // Put back so later tests download from the usual address again.
            System.setProperty("grade11.feed.url", url);
        }
    }
}
