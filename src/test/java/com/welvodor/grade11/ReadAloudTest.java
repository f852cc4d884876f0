/*
 * Opens unit 1 of the full version through G_Fragment_Activity, with the paragraph and vocabulary
 * tables named in extras. It then taps the three buttons the paragraph fragment shows: speak,
 * stop, and open the paragraph's words in G_Voc_Activity. Speech is checked through the
 * TextToSpeech shadow, on the fragment's tts field and on the static G_Voc_Activity.tts. The
 * second test builds both screens with ActivityController so it can destroy them. Each test calls
 * fullVersion() first, so the downloaded databases are in place.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Device;

/** A unit read aloud paragraph by paragraph, and the vocabulary of a paragraph. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest extends ServerBacked {

    @Test
    public void aUnitsParagraphsAreSpokenAndAParagraphOpensItsWords() {
        fullVersion();
        Activity unit = Device.start(new Intent(RuntimeEnvironment.getApplication(), G_Fragment_Activity.class)
                .putExtra("Table1", "tbl_Paragraph").putExtra("Table2", "tbl_Vocabulary")
                .putExtra("unitTitle", "Unit 1").putExtra("SerialNo", "1"), 300);
        // With SerialNo 1, the first paragraph's sentences show and a later paragraph's do not.
        String first = "The Ayeyarwady is the longest river in Myanmar.";
        List<String> texts = Device.texts(unit);
        assertTrue(texts.toString(), texts.contains(first));
        assertTrue(texts.contains("Many people live along its banks."));
        assertFalse(texts.contains("Bagan is an old city with more than two thousand temples."));

        G_AutoFragment paragraphs = (G_AutoFragment) unit.getFragmentManager().findFragmentById(R.id.layout_id_2);
        // The buttons are the children of linearLayout1's first child, in order: speak, stop,
        // words.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) unit.findViewById(R.id.linearLayout1)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        assertEquals(first, shadowOf(paragraphs.tts).getLastSpokenText());
        buttons.getChildAt(1).performClick();
        assertTrue(shadowOf(paragraphs.tts).isStopped());

        buttons.getChildAt(2).performClick();
        Activity words = Device.follow(unit, 300);
        assertEquals(G_Voc_Activity.class, words.getClass());
        texts = Device.texts(words);
        // Each word and its meaning appear as separate texts.
        assertTrue(texts.toString(), texts.contains("longest") && texts.contains("a large stream of water"));
        assertFalse(texts.contains("bank"));
        ListView list = (ListView) words.findViewById(android.R.id.list);
        // The speaker icon in row 1 speaks that row's word.
        list.getChildAt(1).findViewById(R.id.imageView1).performClick();
        assertEquals("river", shadowOf(G_Voc_Activity.tts).getLastSpokenText());
    }

    @Test
    public void theSpeechEnginesAreShutDownWithTheirScreens() {
        fullVersion();
        ActivityController<G_Fragment_Activity> unit = Robolectric.buildActivity(G_Fragment_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), G_Fragment_Activity.class).putExtra("Table1", "tbl_Paragraph")
                        .putExtra("Table2", "tbl_Vocabulary").putExtra("unitTitle", "Unit 1").putExtra("SerialNo", "1")).setup();
        G_AutoFragment paragraphs = (G_AutoFragment) unit.get().getFragmentManager().findFragmentById(R.id.layout_id_2);
        ActivityController<G_Voc_Activity> words = Robolectric.buildActivity(G_Voc_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), G_Voc_Activity.class).putExtra("Table", "tbl_Vocabulary")
                        .putExtra("UnitNo", "1").putExtra("ParaNum", "1")).setup();
        // Read into a local so the check uses this screen's engine, whatever the static field
        // holds after destroy.
        TextToSpeech wordsTts = G_Voc_Activity.tts;

        // Destroying each screen must shut down its own speech engine.
        unit.destroy();
        words.destroy();
        assertTrue(shadowOf(paragraphs.tts).isShutdown());
        assertTrue(shadowOf(wordsTts).isShutdown());
    }
}
