/*
 * Starts G_FirebaseMessage with a FirebaseMessage extra whose parts are split on "-#-": a type,
 * the dialog text and, for Link, an address. press checks the dialog's message and the button
 * label, presses the button and follows to the next screen. The message field keeps the screen
 * that was started, so each check can see it finished. One test walks every type in turn and
 * reuses the field.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Device;

/** The push-message dialog of each message type and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    Activity message;

    /** Starts the screen with the message, checks the dialog's text and presses the named button. */
    Activity press(String extra, String text, int which, String label) {
        // Kept in the field so the test can check isFinishing after press returns.
        message = Device.start(new Intent(RuntimeEnvironment.getApplication(), G_FirebaseMessage.class)
                .putExtra("FirebaseMessage", extra), 100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button button = dialog.getButton(which);
        assertEquals(label, button.getText().toString());
        button.performClick();
        return Device.follow(message, 100);
    }

    @Test
    public void eachMessageTypeShowsItsDialogAndItsButtonsDoWhatTheySay() {
        Device.otherIntents.clear();
        // Positive is the action button and negative the dismissing one.
        int ok = DialogInterface.BUTTON_POSITIVE, cancel = DialogInterface.BUTTON_NEGATIVE;

        // A Link message opens its address with ACTION_VIEW.
        press("Link-#-A new app-#-http://www.appmaker.example/apps/grade12", "A new app", ok, "Link!");
        Intent link = Device.otherIntents.get(Device.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.appmaker.example/apps/grade12", link.getDataString());
        assertTrue(message.isFinishing());

        assertEquals(AdvertiseActivity.class, press("Intent-#-Our other apps", "Our other apps", ok, "More Apps!").getClass());
        assertTrue(message.isFinishing());

        press("Message-#-Exams start in May", "Exams start in May", cancel, "Ok");
        assertTrue(message.isFinishing());
        // Text without a known type prefix is shown whole as a plain message with an Ok button.
        press("Note: no type", "Note: no type", cancel, "Ok");
        assertTrue(message.isFinishing());
        // For Link, Intent and Open, the negative button reads Cancel; pressing it starts nothing,
        // so the follow stays on the message screen, which only finishes.
        for (String extra : new String[] {"Link-#-x-#-http://www.appmaker.example/", "Intent-#-x", "Open-#-x"}) {
            assertEquals(G_FirebaseMessage.class, press(extra, "x", cancel, "Cancel").getClass());
            assertTrue(message.isFinishing());
        }
        // last: the splash it opens goes on to the main screen 3 s later
        assertEquals(G_SplashActivity.class, press("Open-#-Papers of 2010 are here", "Papers of 2010 are here", ok, "Open").getClass());
        assertTrue(message.isFinishing());
    }
}
