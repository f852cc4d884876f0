/*
 * Base for the server-backed tests: it starts ServerStandIn once per class, stops it afterwards,
 * and resets static app state before each test. It also holds the helpers that walk a user's path
 * to data on the device. The helpers build on one another: synced runs mainScreen and then the
 * warning button's sync, and newerFullVersion runs fullVersion, which goes through freeOrFull.
 * Each returns the screen Device.follow reports after its milliseconds, so callers chain from the
 * screen actually showing.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Device;
import standin.ServerStandIn;

/**
 * Tests with the server stand-in running, each on the empty statics of a new process, and the ways
 * a user gets the data onto the device.
 */
public abstract class ServerBacked {

    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ServerStandIn.stop();
    }

    @Before
    public void newProcess() {
        // Statics survive from test to test in the same class loader, so ReserveID is set back to
        // empty. The collected intents are cleared for the same reason, so that get(0) in a test
        // means that test's own first intent.
        G_Main_Content_Activity.ReserveID = "";
        Device.otherIntents.clear();
    }

    static Activity mainScreen() {
        return Device.start(new Intent(RuntimeEnvironment.getApplication(), G_Main_Content_Activity.class), 300);
    }

    /** The warning button's dialog, then its "Ok!". */
    static void syncFromWarningButton(Activity main) {
        main.findViewById(R.id.imageButton1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks that the negative button is the "Ok!" that starts the sync before pressing it.
        // The 500 ms given afterwards covers the book list and the paper downloads that callers
        // then assert on.
        assertEquals("Ok!", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.follow(main, 500);
    }

    /** The main screen after the warning button's sync: the book list and every paper are on the device. */
    static Activity synced() {
        Activity main = mainScreen();
        syncFromWarningButton(main);
        return main;
    }

    /** Creates the activity's options menu as the action bar would, chooses the item, and follows. */
    static Activity chooseMenuItem(Activity activity, int id) {
        // Robolectric shows no action bar, so a PopupMenu supplies an empty Menu for the activity
        // to fill. Both calls must return true: the menu was built and the item handled.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
        return Device.follow(activity, 500);
    }

    /** The item of the list dialog shown last, then the screens it opens. */
    static Activity choose(Activity activity, int item) {
        // Only the latest dialog is clicked, so this must be called before any other dialog opens.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        return Device.follow(activity, 300);
    }

    static Activity freeOrFull() {
        return Device.start(new Intent(RuntimeEnvironment.getApplication(), FullFreeVersion.class), 300);
    }

    /** The full version's databases on the device, as the user gets them; returns the main menu. */
    static Activity fullVersion() {
        Activity choice = freeOrFull();
        choice.findViewById(R.id.btn_full_version).performClick();
        return Device.follow(choice, 500);
    }

    /**
     * A newer full version's main database, with the unit databases its update path downloads
     * ("Yes!"); returns the screen shown after.
     */
    static Activity newerFullVersion() {
        Activity menu = fullVersion();
        // Index 0 of dbs_arrays names the main database. Writing Version 1 into it makes
        // FullVersionSplash, started with dbExist true, ask about the update.
        String main = menu.getResources().getStringArray(R.array.dbs_arrays)[0];
        SQLiteDatabase.openDatabase(MyUtilities.getFolderPath(menu) + main, null, SQLiteDatabase.OPEN_READWRITE)
                .execSQL("UPDATE tbl_DBVersion SET Version = ?", new Object[] {"1"});
        Activity splash = Device.start(new Intent(menu, FullVersionSplash.class).putExtra("dbExist", true), 500);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return Device.follow(splash, 500);
    }
}
