/*
 * Opens a unit's block list in MainActivity from the unit extras, a block's questions in Unit_1,
 * and the list's two menu items.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

/** The blocks of a unit, a block's questions, and the menu. */
@RunWith(RobolectricTestRunner.class)
public class UnitBlocksTest extends ServerBacked {

    @Test
    public void aUnitListsItsBlocksABlockOpensItsQuestionsAndTheMenuOpensMoreAppsAndAbout() {
        // the unit databases come with a newer full version: its update path downloads them
        Activity menu = newerFullVersion();

        Activity blocks = Device.start(new Intent(menu, MainActivity.class).putExtra("unit_no", "1")
                .putExtra("unit_title", "Unit 1").putExtra("DBName", "Db_Cat_1.dat").putExtra("unit_desc", "The Ayeyarwady"), 300);
        // The title must be unit_title and unit_desc joined by one space.
        assertEquals("Unit 1 The Ayeyarwady", blocks.getTitle().toString());
        List<String> texts = Device.texts(blocks);
        assertTrue(texts.toString(), texts.contains("1. Punctuation") && texts.contains("2. Grammar"));

        // Clicks the list's item at position 1, which must open Unit_1. Its texts are joined into
        // one string before the search, so a sentence split across views still matches.
        shadowOf((ListView) blocks.findViewById(android.R.id.list)).performItemClick(1);
        Activity block = Device.follow(blocks, 300);
        assertEquals(Unit_1.class, block.getClass());
        texts = Device.texts(block);
        assertTrue(texts.toString(), String.join(" ", texts).contains("Rewrite the sentence in the passive."));

        // Both menu items are chosen from the block list, so each opens from the same screen.
        assertEquals(AdvertiseActivity.class, chooseMenuItem(blocks, R.id.our_apps).getClass());
        assertEquals(AboutUs.class, chooseMenuItem(blocks, R.id.about).getClass());
    }
}
