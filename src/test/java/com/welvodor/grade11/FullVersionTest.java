package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

/** Job 20: the free or full version, and the full version's database downloads. */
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
}
