/*
 * Exercises the exam-paper generator. From the synced main screen, btn_4 opens a list of question
 * types; a type opens its past papers; and picking a paper and choosing Select stores that paper
 * against the type's row. The static helpers chain these steps. comeBack replays the lifecycle
 * that brings the types screen back, so its rows can be read again. Generate then joins the picked
 * blocks into one text, which is sent by e-mail, copied to the clipboard or shared; the tests read
 * it back from Device.otherIntents or from the clipboard.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import standin.Device;
import standin.ServerStandIn;

/** Generate an exam paper from chosen past questions. */
@RunWith(RobolectricTestRunner.class)
public class GenerateTest extends ServerBacked {

    /**
     * Builds the row's view through the adapter and hands it to performItemClick with the position
     * as the id, so the list's listener sees a real row. The tests rely on the returned screen
     * being the same activity when the tap opens nothing new.
     */
    static Activity clickRow(Activity activity, int position) {
        ListView lv = (ListView) activity.findViewById(R.id.listView);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        return Device.follow(activity, 300);
    }

    /** Back on a screen, as a device brings it back when the one above finishes. */
    static void comeBack(Activity activity) {
        // Restart, start and resume are called in the order the platform uses when a stopped
        // activity comes back to the front.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Device.follow(activity, 300);
    }

    /** btn_4 after a sync: the probe reaches the server stand-in and opens the question types. */
    static Activity questionTypes() {
        Activity main = synced();
        main.findViewById(R.id.btn_4).performClick();
        Activity types = Device.follow(main, 500);
        // Fails here with the wrong screen's class, rather than later on a missing list view.
        assertEquals(G_GenerateQuestionActivity_1.class, types.getClass());
        return types;
    }

    /** FIB (row 5) of the first 2009 paper: Select, then back on the types. */
    static Activity pickFillTheBlanks() {
        Activity types = questionTypes();
        pick(types, FIB, 0);
        return types;
    }

    /** The type's row, then the paper's row and Select, then back on the types. */
    static void pick(Activity types, int type, int paper) {
        Activity papers = clickRow(types, type);
        clickRow(papers, paper);
        // Option 1 of the dialog that the paper row opens is Select; option 0 is View, which opens
        // the block itself.
        choose(papers, 1);
        comeBack(types);
    }

    /**
     * Positions in the types list: row 4 holds the complete-answers type and row 5 fill in the
     * blanks, as the row texts checked below show.
     */
    static final int GCA = 4, FIB = 5;
    /**
     * The run of spaces that follows each answer word in the answer line of PAPER.
     */
    static final String GAP = "                ";
    /**
     * The full clipboard text expected for the fill-in-the-blanks block of the first 2009 paper:
     * heading, word box, the sentence with numbered gaps, then the answers, each followed by GAP,
     * including the last one.
     */
    static final String PAPER = "Q6. Fill in the blanks with the words given. (3 marks) \n\nbought, market, went\n\n"
            + "Yesterday my mother (1) to the (2) and (3) some fruit.\n\nwent" + GAP + "market" + GAP + "bought" + GAP;

    /** The texts of a list row. */
    static List<String> row(Activity activity, int position) {
        ListView lv = (ListView) activity.findViewById(R.id.listView);
        List<String> texts = new ArrayList<String>();
        // Builds a fresh row view instead of reading a visible child, so it works for rows the
        // ListView has not laid out. The second text is empty until a paper is picked, and after
        // that it holds the region and year.
        ViewGroup v = (ViewGroup) lv.getAdapter().getView(position, null, lv);
        texts.add(((TextView) v.findViewById(R.id.tv_question)).getText().toString());
        texts.add(((TextView) v.findViewById(R.id.tv_OtherValue)).getText().toString());
        return texts;
    }

    static String generateAndChoose(Activity types, int way) {
        chooseMenuItem(types, R.id.it_generate);
        // Way 0 is e-mail, 1 is the clipboard and 2 is share, as the tests below confirm through
        // what each way produces.
        choose(types, way);
        return clipboardText(types);
    }

    static String clipboardText(Activity activity) {
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Returns null when nothing was ever copied, as after the e-mail way; only the first clip
        // item is read.
        return clip == null ? null : clip.getItemAt(0).getText().toString();
    }

    @Test
    public void aPickedBlockIsCopiedAsTheExamPaper() {
        Activity types = questionTypes();
        assertEquals(9, ((ListView) types.findViewById(R.id.listView)).getCount());
        assertEquals(Arrays.asList("Fill in the blanks.", ""), row(types, FIB));

        Activity papers = clickRow(types, FIB);
        assertTrue(Device.texts(papers).containsAll(Arrays.asList("Fill in the blanks.", "2009  (Yangon Region)", "2010  (Shan State)")));
        clickRow(papers, 0);
        choose(papers, 1);
        // Select finishes the paper list, so the test brings the types screen back itself.
        assertTrue(papers.isFinishing());
        comeBack(types);
        assertEquals(Arrays.asList("Fill in the blanks.", "Yangon Region 2009"), row(types, FIB));

        chooseMenuItem(types, R.id.it_generate);
        assertTrue(Device.texts(types).containsAll(Arrays.asList("Send by e-mail", "Copy to clipboard", "Share with other apps")));
        choose(types, 1);
        assertEquals(PAPER, clipboardText(types));

        // The complete-answers block is picked second, yet it comes first in the paper and the
        // fill-in block stays last, so blocks follow the order of the type rows, not the order of
        // picking.
        pick(types, GCA, 1);
        String paper = generateAndChoose(types, 1);
        assertTrue(paper, paper.contains("Q5. Give complete answers to the questions. (4 marks)")
                && paper.contains("(1) Why did the old man plant the mango tree?") && paper.endsWith(PAPER));
    }

    @Test
    public void anUnreachableServerGivesTheInfoDialogInsteadOfTheTypes() throws Exception {
        Activity main = synced();
        // The finally block restarts the server whatever fails, so later tests still reach it.
        ServerStandIn.stop();
        try {
            main.findViewById(R.id.btn_4).performClick();
            assertEquals(main, Device.follow(main, 500));
            AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(info.isShowing());
            assertEquals("Info!!", shadowOf(info).getTitle().toString());
        } finally {
            ServerStandIn.start();
        }
    }

    @Test
    public void anUnpaidUserOpensOnlyThe2009PapersAndViewShowsTheBlock() {
        Activity papers = clickRow(questionTypes(), FIB);
        // The dialog count is taken first, so the test can show that taps on papers 2 to 4 opened
        // neither a screen nor a dialog for an unpaid user.
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (int paper = 2; paper < 5; paper++) {
            assertEquals(papers, clickRow(papers, paper));
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        clickRow(papers, 1);
        // View opens Unit_1 with the paper's database file and block code passed as extras.
        Activity block = choose(papers, 0);
        assertEquals(Unit_1.class, block.getClass());
        assertEquals("2009_2.dat", block.getIntent().getStringExtra("DBName"));
        assertEquals("B8", block.getIntent().getStringExtra("block_code_no"));
        assertTrue(Device.texts(block).toString(), Device.texts(block).contains("Q6."));
    }

    @Test
    public void emailAndShareCarryThePaperAndClearEmptiesThePicks() {
        Activity types = pickFillTheBlanks();
        // Cleared so the e-mail intent lands at index 0 and the share chooser at index 1.
        Device.otherIntents.clear();

        // E-mail copies nothing, so the clipboard read returns null; the paper travels as
        // EXTRA_TEXT of a mailto SENDTO intent instead.
        assertEquals(null, generateAndChoose(types, 0));
        Intent email = Device.otherIntents.get(0);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        String body = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.startsWith("Q6. Fill in the blanks with the words given. (3 marks)") && body.contains("(3) some fruit."));

        generateAndChoose(types, 2);
        // Share starts a chooser, and the paper sits in the intent it wraps.
        Intent share = Device.otherIntents.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(PAPER, share.getStringExtra(Intent.EXTRA_TEXT));

        // Clear drops every pick: the row's paper text empties, and the next generate copies an
        // empty string, not null.
        chooseMenuItem(types, R.id.it_clear);
        assertEquals(Arrays.asList("Fill in the blanks.", ""), row(types, FIB));
        assertEquals("", generateAndChoose(types, 1));
    }

    @Test
    public void aPickedPaperNoLongerOnTheDeviceAddsNoBlockAndRepeatsNoOther() {
        Activity types = pickFillTheBlanks();
        pick(types, GCA, 1);
        // The first 2009 paper's file is deleted after it was picked; the generator then leaves
        // out that block and writes the complete-answers block only once.
        assertTrue(new File(MyUtilities.getFolderPath(types) + "2009_1.dat").delete());

        String paper = generateAndChoose(types, 1);
        String gca = "Q5. Give complete answers to the questions.";
        assertTrue(paper, paper.contains(gca) && paper.indexOf(gca) == paper.lastIndexOf(gca) && !paper.contains("Fill in the blanks"));
    }
}
