/*
 * Checks the main screen's sync of the book list from ServerStandIn into the bookDetails table of
 * the grade11 database, and the download of each paper into MyUtilities.getFolderPath. Each test
 * starts empty and syncs through the warning button; later syncs go through the sync_books menu
 * item or the action bar's list. Results are read from toasts, from row counts taken straight from
 * the database, and from file sizes. A test that stops the server or hides one of its files
 * restores it in finally, because the whole class shares that server.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Device;
import standin.ServerStandIn;

/** The book-list sync and the paper downloads of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends ServerBacked {

    static int bookRows(Context context) {
        // Opens the database the app writes, by its name; if the app made none, this creates an
        // empty one.
        SQLiteDatabase db = context.openOrCreateDatabase("grade11", Context.MODE_PRIVATE, null);
        return (int) android.database.DatabaseUtils.queryNumEntries(db, "bookDetails");
    }

    @Test
    public void syncAddsTheBookListEnablesTheSectionsAndDownloadsEachPaper() {
        Activity main = mainScreen();
        syncFromWarningButton(main);

        // The toast counts five added rows while the table holds six afterwards, so one row is not
        // counted as added.
        assertEquals("5 Added !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(6, bookRows(main));
        for (int id : new int[] {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4}) {
            assertTrue(main.findViewById(id).isEnabled());
        }
        assertEquals(View.INVISIBLE, main.findViewById(R.id.imageButton1).getVisibility());
        assertFalse(Device.texts(main).contains("Get the book list"));
        for (String paper : new String[] {"2009_1.dat", "2009_2.dat", "2010_1.dat", "2010_2.dat", "2010_3.dat"}) {
            assertTrue(paper, new File(MyUtilities.getFolderPath(main), paper).length() > 0);
        }

        // "Check update" of the action bar's list: nothing differs now
        ((G_Main_Content_Activity) main).getSupportActionBar().getCustomView().findViewById(R.id.imageButton).performClick();
        // Item 1 of the list is the update check; the count staying at six shows it wrote nothing.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Device.follow(main, 500);
        assertEquals("No Updates !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(6, bookRows(main));
    }

    @Test
    public void aRowTheCatalogueDroppedIsDeletedOnTheDevice() {
        Activity main = mainScreen();
        syncFromWarningButton(main);
        // A row the server does not list is added by hand, with bookSysID 999 as the first of its
        // ten values in column order.
        main.openOrCreateDatabase("grade11", Context.MODE_PRIVATE, null).execSQL(
                "INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?)",
                new Object[] {"999", "9", "Old paper", "a", "d", "9", "Old", "Free", "2001", "paper"});

        shadowOf(main).clickMenuItem(R.id.sync_books);
        Device.follow(main, 500);

        // Removing that row counts as one update and brings the table back to six rows.
        assertEquals("1 Updated !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(6, bookRows(main));
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(main.openOrCreateDatabase("grade11",
                Context.MODE_PRIVATE, null), "bookDetails", "bookSysID = ?", new String[] {"999"}));
    }

    @Test
    public void anUnreachableServerGivesTheErrorDialogAndChangesNothing() throws Exception {
        ServerStandIn.stop();
        try {
            Activity main = mainScreen();
            syncFromWarningButton(main);

            // The error dialog need not be the latest one, so every shown dialog is searched for
            // one still showing with the internet_message text.
            boolean errorShown = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = (TextView) dialog.findViewById(android.R.id.message);
                errorShown |= dialog.isShowing() && message != null
                        && message.getText().toString().equals(main.getString(R.string.internet_message));
            }
            assertTrue(errorShown);
            // Nothing was added, the sections stay disabled and the warning button stays visible.
            assertEquals(0, bookRows(main));
            assertFalse(main.findViewById(R.id.btn_1).isEnabled());
            assertEquals(View.VISIBLE, main.findViewById(R.id.imageButton1).getVisibility());
        } finally {
            ServerStandIn.start();
        }
    }

    @Test
    public void aPaperTheServerCouldNotGiveIsFetchedAtTheNextSync() {
        // The paper is hidden by renaming it beside the databases ServerStandIn serves, and it is
        // renamed back in finally even if the sync throws.
        File served = new File(ServerStandIn.databases()[0].getParentFile(), "2010_3.dat");
        File away = new File(served.getPath() + ".away");
        assertTrue(served.renameTo(away));
        Activity main;
        try {
            main = synced();
        } finally {
            away.renameTo(served);
        }
        File paper = new File(MyUtilities.getFolderPath(main), "2010_3.dat");
        // The first sync completes without a file for the missing paper. The next sync must fetch
        // it, to the same length as the served file.
        assertFalse(paper.exists());

        shadowOf(main).clickMenuItem(R.id.sync_books);
        Device.follow(main, 500);
        assertEquals(served.length(), paper.length());
    }
}
