/*
 * Checks the app's start. The splash shows its version and hands over to the main screen no sooner
 * than three seconds later, and back on the splash cancels that hand-off. A main screen told no
 * database exists keeps its four section buttons disabled and shows the warning button. No server
 * runs, since the class does not extend ServerBacked.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsTheVersionThenOpensTheMainScreenAfterThreeSeconds() {
        long started = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(G_SplashActivity.class).setup().get();
        assertEquals("v 1.0", ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());

        Activity shown = Device.follow(splash, 3500);
        assertTrue(shown instanceof G_Main_Content_Activity);
        // The delay is measured in wall-clock time, so follow with 3500 must let at least 3000 ms
        // really pass before the main screen appears.
        assertTrue(System.currentTimeMillis() - started >= 3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNoMainScreen() {
        Activity splash = Robolectric.buildActivity(G_SplashActivity.class).setup().get();
        splash.onBackPressed();
        // follow returns the splash itself when no other screen starts within 4000 ms, well past
        // the three-second delay.
        assertSame(splash, Device.follow(splash, 4000));
    }

    @Test
    public void anEmptyBookListDisablesTheSectionsAndShowsTheWarningButton() {
        Activity main = Device.start(new Intent(RuntimeEnvironment.getApplication(), G_Main_Content_Activity.class)
                .putExtra("dbExist", false), 500);
        for (int id : new int[] {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4}) {
            assertFalse(main.findViewById(id).isEnabled());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageButton1).getVisibility());
    }
}
