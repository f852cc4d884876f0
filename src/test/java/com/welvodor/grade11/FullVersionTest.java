/*
 * Drives the free-or-full choice screen and the full-version splash, follows each screen they
 * start with Device, and checks which activity ends up shown. The full path downloads every
 * database named in dbs_arrays into the app's folder before the main menu opens. Version checks
 * start from an AppDbVersion extra, or from a stored version lowered by hand, and compare it with
 * what the server reports. Tests that stop ServerStandIn restart it in a finally block, so the
 * tests that follow find the server running again.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Device;
import standin.ServerStandIn;

/** The free or full version, and the full version's database downloads. */
@RunWith(RobolectricTestRunner.class)
public class FullVersionTest extends ServerBacked {

    @Test
    public void freeOpensTheMainScreen() {
        Activity choice = freeOrFull();
        choice.findViewById(R.id.btn_free_version).performClick();
        assertEquals(G_Main_Content_Activity.class, Device.follow(choice, 300).getClass());
    }

    @Test
    public void fullDownloadsEveryDatabaseThenOpensTheMainMenu() {
        Activity choice = freeOrFull();
        choice.findViewById(R.id.btn_full_version).performClick();
        Activity shown = Device.follow(choice, 500);

        assertEquals(MenuMainActivity.class, shown.getClass());
        // Every listed database must be a non-empty file. File.length() also returns 0 for a file
        // that does not exist, so a download that never started fails this check as well.
        for (String db : shown.getResources().getStringArray(R.array.dbs_arrays)) {
            assertTrue(db, new File(MyUtilities.getFolderPath(shown), db).length() > 0);
        }
    }

    @Test
    public void aNewerDatabaseIsDownloadedWithItsUnitDatabasesOnYes() {
        Activity shown = newerFullVersion();

        assertEquals(MenuMainActivity.class, shown.getClass());
        assertTrue(new File(MyUtilities.getFolderPath(shown), "Db_Cat_1.dat").exists());
        assertTrue(new File(MyUtilities.getFolderPath(shown), "Db_Cat_2.dat").exists());
    }

    @Test
    public void theFirstVersionCheckSendsTheDatabaseNamesApartAndOpensTheUnitOnTheSameVersions() {
        fullVersion();
        // The extra carries two version numbers split by a bar. When they match what the server
        // reports, the splash goes on to Unit_1 instead of the main menu.
        Activity shown = Device.start(new Intent(RuntimeEnvironment.getApplication(), FullVersionSplash.class)
                .putExtra("AppDbVersion", "3|2"), 500);
        assertEquals(Unit_1.class, shown.getClass());
    }

    @Test
    public void anUpdateThatLosesTheConnectionSaysSoAndOpensTheMainMenu() throws Exception {
        Activity menu = fullVersion();
        String main = menu.getResources().getStringArray(R.array.dbs_arrays)[0];
        // Setting the main database's Version to 1 makes the stored copy older than the server's,
        // so the splash started with dbExist offers an update.
        SQLiteDatabase.openDatabase(MyUtilities.getFolderPath(menu) + main, null, SQLiteDatabase.OPEN_READWRITE).execSQL("UPDATE tbl_DBVersion SET Version = ?", new Object[] {"1"});
        Activity splash = Device.start(new Intent(menu, FullVersionSplash.class).putExtra("dbExist", true), 500);
        // The server is stopped only after the splash has started and shown its dialog, so the
        // failure hits the download and not the version check.
        ServerStandIn.stop();
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(MenuMainActivity.class, Device.follow(splash, 500).getClass());
            assertEquals("Connection Error !!!", ShadowToast.getTextOfLatestToast());
        } finally {
            ServerStandIn.start();
        }
    }

    @Test
    public void aVersionCheckThatCannotReachTheServerGoesOn() throws Exception {
        // Here the server is stopped before the splash starts, so the version check itself fails,
        // and the splash still goes on to the main menu.
        ServerStandIn.stop();
        try {
            Activity shown = Device.start(new Intent(RuntimeEnvironment.getApplication(), FullVersionSplash.class)
                    .putExtra("AppDbVersion", "3|2"), 500);
            assertEquals(MenuMainActivity.class, shown.getClass());
        } finally {
            ServerStandIn.start();
        }
    }
}
