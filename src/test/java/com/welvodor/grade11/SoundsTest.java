/*
 * Checks ParticleActivity's two action bar tabs and PhoneticVowelTabDynamicFragment's sound list.
 * The song tab plays the sound named by the audio_mp3 extra, and the vocabulary tab lists words
 * from the table1 file. Robolectric's MediaPlayer shadow plays nothing, so before each test the
 * beep resource is registered and a create listener records every player's shadow.
 * assertPlaysTheBeep then inspects the newest one. The first test runs fullVersion so the
 * databases exist before the tabs open.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.Device;

/** The two-tab screen (song and vocabulary) and the sound list. */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest extends ServerBacked {
    /** The media players the app created, in order. */
    final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    /**
     * Built as the app's resource URI from package name and resource id, because the shadow needs
     * media info registered for each source it is given.
     */
    final DataSource beep = DataSource.toDataSource("android.resource://com.welvodor.grade11/" + R.raw.beep);

    @Before
    public void mediaPlayers() {
        // The beep gets a 200 ms duration and no preparation delay, so a player can reach STARTED
        // straight away.
        ShadowMediaPlayer.addMediaInfo(beep, new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    void assertPlaysTheBeep() {
        // Throws an index error if the app created no player at all.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(beep, last.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }

    @Test
    public void theSongTabPlaysTheSoundTheVocabularyTabListsTheWordsAndTheMenuOpensMoreAppsAndAbout() {
        fullVersion();
        ParticleActivity tabs = (ParticleActivity) Device.start(new Intent(RuntimeEnvironment.getApplication(),
                ParticleActivity.class).putExtra("table1", "grade11_voc.dat").putExtra("audio_mp3", "beep"), 300);
        ActionBar bar = tabs.getSupportActionBar();
        assertEquals(2, bar.getTabCount());
        assertEquals("Song", bar.getSelectedTab().getText());
        assertTrue(Device.texts(tabs).contains("Song: beep"));
        assertPlaysTheBeep();

        bar.getTabAt(1).select();
        List<String> texts = Device.texts(Device.follow(tabs, 100));
        assertTrue(texts.toString(), texts.contains("river") && texts.contains("harvest") && texts.contains("/ˈtempl/"));

        Activity apps = chooseMenuItem(tabs, R.id.our_apps);
        // The screen opened first is handed to MoreAppsTest.followTo with AdvertiseActivity as the
        // goal, and the result must be of that class.
        assertEquals(AdvertiseActivity.class, MoreAppsTest.followTo(apps, AdvertiseActivity.class).getClass());
        assertEquals(AboutUs.class, chooseMenuItem(tabs, R.id.about).getClass());
    }

    @Test
    public void aSoundTheDeviceCannotPlayLeavesTheSongTabShown() {
        // The beep's source now throws this IOException in the player. The tab must still show its
        // title, so the activity must start despite the failure.
        ShadowMediaPlayer.addException(beep, new IOException("not a sound this device plays"));
        Activity tabs = Device.start(new Intent(RuntimeEnvironment.getApplication(), ParticleActivity.class)
                .putExtra("table1", "grade11_voc.dat").putExtra("audio_mp3", "beep"), 300);
        assertTrue(Device.texts(tabs).contains("Song: beep"));
    }

    @Test
    public void theSoundListShowsTheArraysRowsAndATapPlaysTheRowsSound() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The fragment is given a row layout and four string-array names by resource name under
        // the keys mykey_lay and mykey1 to mykey4. Its rows must show entries from those arrays.
        PhoneticVowelTabDynamicFragment sounds = new PhoneticVowelTabDynamicFragment();
        Bundle args = new Bundle();
        args.putString("mykey_lay", "sound_list_item");
        args.putString("mykey1", "vowel_sounds");
        args.putString("mykey2", "vowel_words");
        args.putString("mykey3", "vowel_symbols");
        args.putString("mykey4", "vowel_meanings");
        sounds.setArguments(args);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, sounds).commit();
        List<String> texts = Device.texts(Device.follow(host, 100));
        assertTrue(texts.toString(), texts.contains("apple") && texts.contains("/e/") && texts.contains("short i"));

        ((ListView) host.findViewById(android.R.id.list)).getChildAt(1).findViewById(R.id.imageView1).performClick();
        assertPlaysTheBeep();
    }

    @Test
    public void theHomeIconIsLeftToTheScreen() {
        ParticleActivity tabs = (ParticleActivity) Device.start(new Intent(RuntimeEnvironment.getApplication(),
                ParticleActivity.class).putExtra("table1", "grade11_voc.dat").putExtra("audio_mp3", "beep"), 300);
        // A false return means ParticleActivity leaves android.R.id.home unhandled.
        assertFalse(tabs.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    }
}
