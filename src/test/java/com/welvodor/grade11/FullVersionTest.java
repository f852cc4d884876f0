package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Device;
import standin.ServerStandIn;

/** Job 20: the free or full version, and the full version's database downloads. */
@RunWith(RobolectricTestRunner.class)
public class FullVersionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ServerStandIn.stop();
    }

    static Activity freeOrFull() {
        return Device.start(new Intent(RuntimeEnvironment.getApplication(), FullFreeVersion.class), 300);
    }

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
        for (String db : shown.getResources().getStringArray(R.array.dbs_arrays)) {
            assertTrue(db, new File(MyUtilities.getFolderPath(shown), db).length() > 0);
        }
    }

    @Test
    public void aNewerDatabaseIsDownloadedWithItsUnitDatabasesOnYes() {
        Activity choice = freeOrFull();
        choice.findViewById(R.id.btn_full_version).performClick();
        Activity menu = Device.follow(choice, 500);
        String main = menu.getResources().getStringArray(R.array.dbs_arrays)[0];
        SQLiteDatabase.openDatabase(MyUtilities.getFolderPath(menu) + main, null, SQLiteDatabase.OPEN_READWRITE)
                .execSQL("UPDATE tbl_DBVersion SET Version = ?", new Object[] {"1"});

        Activity splash = Device.start(new Intent(menu, FullVersionSplash.class).putExtra("dbExist", true), 500);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity shown = Device.follow(splash, 500);

        assertEquals(MenuMainActivity.class, shown.getClass());
        assertTrue(new File(MyUtilities.getFolderPath(shown), "Db_Cat_1.dat").exists());
        assertTrue(new File(MyUtilities.getFolderPath(shown), "Db_Cat_2.dat").exists());
    }
}
