/*
 * Drives the main screen's custom action-bar button and its options menu, then checks the screens
 * they open and the texts they share. Intents that a screen starts are collected in
 * Device.otherIntents. noIntentsYet clears that list before each test, so the chooser that
 * sharedText reads is always one this test started. The action-bar list is read row by row through
 * its adapter.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Device;

/** The main screen's action-bar list and options menu, share this app, about. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenMenuTest {

    /** The text that a share chooser started last would share. */
    static String sharedText() {
        // Takes the last captured intent, so it has to be called right after the share that
        // started it.
        Intent chooser = Device.otherIntents.get(Device.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the EXTRA_TEXT of the intent that the chooser wraps.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Before
    public void noIntentsYet() {
        Device.otherIntents.clear();
    }

    @Test
    public void theActionBarButtonListsItsChoicesAndSharesTheAppsLink() {
        G_Main_Content_Activity main = (G_Main_Content_Activity) ServerBacked.mainScreen();
        main.getSupportActionBar().getCustomView().findViewById(R.id.imageButton).performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter rows = list.getListView().getAdapter();
        String[] shown = new String[rows.getCount()];
        for (int i = 0; i < shown.length; i++) {
            // Each row's title is read from mytitle in a freshly built row view.
            shown[i] = ((TextView) rows.getView(i, null, list.getListView()).findViewById(R.id.mytitle)).getText().toString();
        }
        assertEquals(Arrays.asList("More apps", "Check update", "Share this app"), Arrays.asList(shown));

        // Item 2 is Share this app, the third title listed.
        shadowOf(list).clickOnItem(2);
        Device.follow(main, 300);
        assertEquals("https://play.google.com/store/apps/details?id=com.welvodor.grade11", sharedText());
    }

    @Test
    public void theOptionsMenuOpensMoreAppsAndAboutAndShares() {
        Activity main = ServerBacked.mainScreen();

        Activity apps = ServerBacked.chooseMenuItem(main, R.id.more_apps);
        assertEquals(AdvertiseActivity.class, apps.getClass());
        // The more-apps screen lists the app feed, which includes Grade 10 English.
        assertTrue(String.join(" ", Device.texts(apps)).contains("Grade 10 English"));

        Activity about = ServerBacked.chooseMenuItem(main, R.id.about);
        assertEquals(AboutUs.class, about.getClass());
        // The about text joins the app name and the version with a newline.
        assertTrue(Device.texts(about).contains(main.getString(R.string.app_name) + "\nv 1.0"));

        ServerBacked.chooseMenuItem(main, R.id.share_app);
        // The options menu shares a different link from the action-bar item, so only its prefix is
        // checked.
        assertTrue(sharedText().startsWith("http://appmaker.example/"));
    }
}
