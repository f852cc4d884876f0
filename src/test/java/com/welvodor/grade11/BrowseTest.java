/*
 * Robolectric tests that drive the question screens by tapping visible text, starting from the
 * state synced() leaves. find searches the view tree for an exact text, tap climbs to the list row
 * or clickable view and then lets Device.follow settle the result, and shows matches a fragment of
 * text among Device.texts. The browse tests walk the year, state/division and question paths down
 * to a block, and the block tests open Unit_1 straight on one paper with a QueryType. Later tests
 * first change the synced data: a damaged paper, a deleted paper, an extra category, a long
 * encrypted block.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Device;

/**
 * The exam questions by year, by state/division, by question, and each question type's block, on the
 * papers a sync put on the device; and Unit_12 / BookDescriptionActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends ServerBacked {

    /**
     * Depth-first, in child order, returning the first TextView whose whole text equals the
     * argument; Buttons count because they are TextViews. Partial texts are not found, so callers
     * pass the full label.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        // For a leaf view the loop condition fails at once, so non-groups are never cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text as a user would: its list row, or the nearest view that takes clicks; then follows. */
    static Activity tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // The text is the failure message, so a failing test names the label it could not find.
        assertNotNull(text, v);
        // The found text must sit under a view with a click listener or a direct child of an
        // AdapterView; the climb stops at the first of these.
        while (!(v.getParent() instanceof AdapterView) && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        // A list row goes through performItemClick with its adapter position, which fires the
        // list's item listener with the same position a real tap gives.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        // The tests expect the returned activity to be the new screen when the tap started one,
        // and the same activity when it did not.
        return Device.follow(a, 200);
    }

    /**
     * Substring match, for texts that sit inside longer labels such as a heading followed by its
     * marks.
     */
    static boolean shows(Activity a, String text) {
        for (String t : Device.texts(a)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void byYearListsTheYearsThenTheirPapersThenTheTypesThenTheBlock() {
        Activity main = synced();
        // btn_1 is the by-year entry on the main screen.
        main.findViewById(R.id.btn_1).performClick();
        Activity years = Device.follow(main, 200);
        // The synced book list holds three 2010 papers and two 2009 papers, listed newest first.
        assertTrue(Device.texts(years).containsAll(Arrays.asList("2010 (3)", "2009 (2)")));

        Activity papers = tap(years, "2009 (2)");
        assertEquals(G_MainMenuActivity_2.class, papers.getClass());
        assertTrue(Device.texts(papers).containsAll(Arrays.asList("GRADE 11 - by Year", "There are 2 exam papers", "Yangon Region", "Mandalay Region")));

        Activity types = tap(papers, "Mandalay Region");
        // Mandalay Region's 2009 paper is the file 2009_2.dat, which reaches the type list as the
        // DBName extra.
        assertEquals("2009_2.dat", types.getIntent().getStringExtra("DBName"));
        assertTrue(shows(types, "Punctuate the sentences."));
        assertFalse(shows(types, "Say something about the lines."));

        Activity block = tap(types, "Punctuate the sentences.");
        // Tapping a type opens Unit_1 with that type's fragment, which shows the block heading
        // with its marks.
        assertEquals(Unit_1.class, block.getClass());
        assertTrue(shows(block, "Punctuate the following sentences. (5 marks)"));
    }

    @Test
    public void aPaperLongPressReDownloadsItOrInformsByEmail() throws Exception {
        Activity main = synced();
        main.findViewById(R.id.btn_1).performClick();
        Activity papers = tap(Device.follow(main, 200), "2010 (3)");
        File paper = new File(MyUtilities.getFolderPath(papers), "2010_1.dat"); // a damaged copy: only a fresh one opens
        // Overwriting keeps the file name, so only a fresh download can make the paper open again.
        FileOutputStream broken = new FileOutputStream(paper);
        broken.write("not a paper".getBytes());
        broken.close();

        ListView list = (ListView) papers.findViewById(R.id.listView);
        // The long-press listener is called directly on row 0, the first 2010 paper, the one just
        // damaged.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // Item 0 of the options dialog is the re-download; a confirmation dialog follows, and its
        // positive button starts it.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The longer wait of 300 lets the download finish before the toast is read.
        Device.follow(papers, 300);
        assertEquals("Download Success !", ShadowToast.getTextOfLatestToast());
        // Opening the paper's type list shows the downloaded file is a usable database again.
        assertEquals(G_MainMenuActivity_3.class, tap(papers, "Yangon Region").getClass());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // Item 1 asks for the paper by email instead; the intent it starts is the last one in
        // Device.otherIntents.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Device.follow(papers, 100);
        Intent mail = Device.otherIntents.get(Device.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@content.example", mail.getDataString());
        // The subject names the paper as year and number in brackets.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("(2010-1)"));
    }

    @Test
    public void byStateDivisionListsTheCategoriesThenACardPerYearThenTheTypesThenTheBlock() {
        Activity main = synced();
        new File(MyUtilities.getFolderPath(main), "2009_1.dat").delete(); // a paper whose download never came
        // btn_2 is the by-state/division entry.
        main.findViewById(R.id.btn_2).performClick();
        Activity categories = Device.follow(main, 200);
        // The heading counts all five synced papers; a category row shows its own count, one for
        // Shan State.
        assertTrue(Device.texts(categories).containsAll(Arrays.asList("GRADE 11 - by State/Division", "There are 5 exam papers", "Shan State", "1 exam papers")));
        ListView list = (ListView) categories.findViewById(R.id.listView);
        // A long press on a category opens the download dialog; only its title is checked, then it
        // is dismissed so later taps reach the activity.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Device.follow(categories, 100);
        assertTrue(Device.texts(categories).contains("Select to Download!"));
        ShadowDialog.getLatestDialog().dismiss();

        Activity cards = tap(categories, "Yangon Region");
        assertEquals(Unit_1.class, cards.getClass());
        assertTrue(Device.texts(cards).containsAll(Arrays.asList("There are 2 exam papers", "2009", "2010")));
        // The 2009 card's file was deleted above, so its tap stays on the same screen and shows a
        // toast.
        assertEquals(cards, tap(cards, "2009"));
        assertEquals("File Not Found!", ShadowToast.getTextOfLatestToast());

        Activity types = tap(cards, "2010");
        // The 2010 card of Yangon Region leads to 2010_1.dat.
        assertEquals("2010_1.dat", types.getIntent().getStringExtra("DBName"));
        Activity block = tap(types, "Read the passage and answer the questions.");
        assertTrue(shows(block, "The Ayeyarwady is the longest river in Myanmar."));
    }

    @Test
    public void byQuestionListsTheTypesThenThePapersThenTheBlock() {
        Activity main = synced();
        main.findViewById(R.id.btn_3).performClick();
        Activity types = Device.follow(main, 200);
        // The question list shows the paper count, each type's number and its label.
        assertTrue(Device.texts(types).containsAll(Arrays.asList("5 exam papers", "6.", "Fill in the blanks.")));

        Activity papers = tap(types, "Give complete answers.");
        assertEquals(G_QuestionActivity_2.class, papers.getClass());
        // Paper rows read as year, two spaces, then the state in brackets.
        Activity block = tap(papers, "2010  (Shan State)");
        // Shan State's 2010 paper is the file 2010_3.dat.
        assertEquals("2010_3.dat", block.getIntent().getStringExtra("DBName"));
        assertTrue(shows(block, "Give complete answers to the questions. (4 marks)"));
    }

    /** Unit_1 as G_MainMenuActivity_3 opens it for a type's block, on a paper the sync put on the device. */
    static Activity block(String type, String code) {
        // synced() runs first so 2009_2.dat is on the device before the screen reads it.
        Activity main = synced();
        return Device.start(new Intent(main, Unit_1.class).putExtra("block_code_no", code).putExtra("unit_desc", "Question 1")
                .putExtra("DBName", "2009_2.dat").putExtra("QueryType", type), 100);
    }

    /** The heading, marks and question show; a tap on the question opens its answer, a second tap closes it. */
    static void showsAndTogglesTheAnswer(Activity a, String question, String answer, String... shown) {
        // Substring checks, so labels may carry more text around them.
        for (String text : shown) {
            assertTrue(text, shows(a, text));
        }
        // The answer is matched exactly, since a substring test could hit a longer label that
        // quotes it.
        assertFalse(Device.texts(a).contains(answer));
        tap(a, question);
        assertTrue(answer, Device.texts(a).contains(answer));
        tap(a, question);
        assertFalse(Device.texts(a).contains(answer));
    }

    @Test
    public void punctuation() {
        // Each block test gives its type code, its block code in 2009_2.dat, the question, the
        // answer, then the labels the screen must show.
        showsAndTogglesTheAnswer(block("PUN", "B1"), "where do you live asked the teacher",
                "\"Where do you live?\" asked the teacher.", "Q1.", "Punctuate the following sentences. (5 marks)");
    }

    @Test
    public void grammar() {
        showsAndTogglesTheAnswer(block("GRM", "B2"), "He is too weak to walk. (Use \"so ... that\")",
                "He is so weak that he cannot walk.", "Q2.", "Rewrite the sentences as instructed. (5 marks)");
    }

    @Test
    public void prompts() {
        showsAndTogglesTheAnswer(block("PROM", "B3"), "My hobby: what it is - when I started it - why I like it",
                "My hobby is gardening. I started it when I was ten. I like it because it keeps me busy and I love to watch my flowers grow.",
                "Q2(b).", "Write a paragraph of about 100 words from the prompts. (5 marks)");
    }

    @Test
    public void readPassage1() {
        Activity a = block("RP_1", "B4");
        showsAndTogglesTheAnswer(a, "Where does the Ayeyarwady end?", "It ends in the Andaman Sea.",
                "Q3. Read the passage and answer the questions.", "Many people live along its banks.", "Answer the questions. ( 4 marks )");
        // A passage block has two question groups; the word-meaning group toggles its own answer
        // too.
        showsAndTogglesTheAnswer(a, "the land along the side of a river", "banks", "Find words in the passage that mean: ( 2 marks )");
        tap(a, "How do people use the river?");
        TextView answer = find(a.getWindow().getDecorView(), "They use it for farming, fishing and travelling.");
        // Measuring at the answer's width with unbounded height gives the height its text needs;
        // the parent must be exactly that tall, neither clipped nor left larger.
        answer.measure(View.MeasureSpec.makeMeasureSpec(answer.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals("the opened answer takes the height of its text", answer.getMeasuredHeight(), ((View) answer.getParent()).getHeight());
    }

    @Test
    public void readPassage2() {
        showsAndTogglesTheAnswer(block("RP_2", "B5"), "How many temples are there in Bagan?", "There are more than two thousand temples.",
                "Q4. Read the passage and answer the questions.", "Bagan is an old city", "Answer the questions. (4 marks)");
    }

    @Test
    public void giveCompleteAnswers() {
        showsAndTogglesTheAnswer(block("GCA", "B6"), "Why did the old man plant the mango tree?",
                "He planted it so that his grandchildren could eat its fruit.", "Q5.", "Give complete answers to the questions. (4 marks)");
    }

    @Test
    public void saySomething() {
        showsAndTogglesTheAnswer(block("SOM", "B7"), "\"The river sings to the sleeping hills.\"",
                "The sound of the river is soft and peaceful at night.", "Say something about these sentences/lines", "(3)");
    }

    @Test
    public void fillTheBlanksATappedAnswerFillsItsBlank() {
        Activity a = block("FIB", "B8");
        for (String text : new String[] {"Q6.", "Fill in the blanks with the words given.(3 marks)", "bought, market, went",
                "Yesterday my mother (1) to the (2) and (3) some fruit."}) {
            assertTrue(text, shows(a, text));
        }
        // Tapping "market" fills blank (2) with the word in brackets, while blanks (1) and (3)
        // keep their numbers.
        tap(a, "market");
        assertTrue(shows(a, "Yesterday my mother (1) to the (market) and (3) some fruit."));
    }

    @Test
    public void appropriateWords() {
        showsAndTogglesTheAnswer(block("AW", "B9"), "She is good (at / in) drawing.", "at", "Q7.", "Choose the appropriate words.(2 marks)");
    }

    @Test
    public void letterWriting() {
        showsAndTogglesTheAnswer(block("LW", "B10"), "Write to a friend about your summer holidays.",
                "Dear Ko Ko,\nI spent my holidays in Pyin Oo Lwin with my cousins. We rode horses and visited the gardens.\nYours, Aung Aung",
                "Q8.", "Write a letter on one of the following. (10 marks)", "OR");
    }

    @Test
    public void writingAnEssay() {
        showsAndTogglesTheAnswer(block("WE", "B11"), "My school",
                "My school is in the middle of our town. It has a big playground and a library, and our teachers are kind.",
                "Q9.", "Write an essay on one of the following topics. (10 marks)", "OR");
    }

    @Test
    public void unit12AndBookDescriptionHostTheirBlocksFromTheExtrasTheyRead() {
        Activity main = synced();
        // Unit_12 reads its block from DBName and block_code_no; 2009_1.dat holds a different
        // punctuation question from 2009_2.dat.
        Activity unit12 = Device.start(new Intent(main, Unit_12.class).putExtra("DBName", "2009_1.dat")
                .putExtra("block_code_no", "B1").putExtra("table1", "2009_1.dat").putExtra("unit_chap_items", "Punctuation"), 100);
        showsAndTogglesTheAnswer(unit12, "mya mya said i am going to mandalay tomorrow",
                "Mya Mya said, \"I am going to Mandalay tomorrow.\"", "Q1.", "Punctuate the following sentences. (5 marks)");

        // BookDescriptionActivity takes bookID, DBName and block_code_no and hosts the passage
        // block B4.
        Activity book = Device.start(new Intent(main, BookDescriptionActivity.class).putExtra("bookID", "1")
                .putExtra("DBName", "2009_1.dat").putExtra("block_code_no", "B4"), 100);
        showsAndTogglesTheAnswer(book, "How do people use the river?", "They use it for farming, fishing and travelling.",
                "Q3. Read the passage and answer the questions.", "The Ayeyarwady is the longest river in Myanmar.");
    }

    @Test
    public void byStateDivisionTheRefreshTaskRebuildsTheCategoryList() {
        Activity main = synced();
        main.findViewById(R.id.btn_2).performClick();
        // The cast holds only if the by-state/division entry opens G_StateDivisionActivity itself.
        G_StateDivisionActivity categories = (G_StateDivisionActivity) Device.follow(main, 200);
        categories.new AsyncTaskRunner().onPostExecute("grade11APP_TOKENNoUpdate"); // the reply when the book list is current
        // onPostExecute runs directly on the test thread with the no-update reply, and the rebuilt
        // list must carry the same categories.
        Device.follow(categories, 200);
        assertTrue(Device.texts(categories).containsAll(Arrays.asList("Shan State", "1 exam papers")));
        Activity cards = tap(categories, "Yangon Region");
        // Rebuilt rows still pass the category id and paper count as extras: Yangon Region is
        // CatID 1 with 2 papers.
        assertEquals("1", cards.getIntent().getStringExtra("CatID"));
        assertEquals("2", cards.getIntent().getStringExtra("NumOfExam"));
    }

    @Test
    public void byStateDivisionListsACategoryWithTheId1000() {
        Activity main = synced();
        // The row goes into the bookDetails table of the app_id database, the one showYears also
        // reads.
        SQLiteDatabase db = main.openOrCreateDatabase(main.getString(R.string.app_id), Activity.MODE_PRIVATE, null);
        // The categoryID is 1000 while bookID is 6, so the category screen must count and list it:
        // the total goes from 5 to 6 papers.
        db.execSQL("INSERT INTO bookDetails VALUES(?,?,?,?,?,?,?,?,?,?)", new Object[] {"106", 6, "Kachin State", "Board of Examinations",
                "Grade 11 English, Kachin State, 2010", 1000, "Kachin State", "1500Ks", "2010", "paper"});
        db.close();
        main.findViewById(R.id.btn_2).performClick();
        Activity categories = Device.follow(main, 200);
        assertTrue(Device.texts(categories).containsAll(Arrays.asList("There are 6 exam papers", "Kachin State")));
    }

    /** A block of sixteen items on the device: the last item's tap opens its own answer, as tall as its text. */
    @Test
    public void aLateItemOfALongBlockOpensItsOwnAnswer() throws Exception {
        Activity main = synced();
        // synced() has put 2009_2.dat on the device; it is opened read-write to add rows under
        // block B99.
        SQLiteDatabase paper = SQLiteDatabase.openDatabase(MyUtilities.getFolderPath(main) + "2009_2.dat", null, SQLiteDatabase.OPEN_READWRITE);
        String last = "Answer 16: a long answer\nthat runs over\nseveral lines\nof the screen.";
        // Each type's rows are encrypted with the key beside it, the one that type's screen must
        // decrypt with to show the text.
        String[][] blocks = {{"AW", "SEEmin2015"}, {"PUN", "SEEmin2015"}, {"PROM", "ENCRYPTION_KEY_PLACEHOLDER"},
                {"SOM", "DECRYPT_KEY_PLACEHOLDER"}, {"RP_1", "DECRYPTION_KEY_PLACEHOLDER"}};
        for (String[] block : blocks) {
            String type = block[0];
            // k runs 0 to 32: row 0 is the heading, 1 to 16 are the items as QUESA, 17 to 31 are
            // "Answer 1" to "Answer 15", and 32 is the multi-line answer 16 as ANSA, so item k
            // pairs with row k + 16.
            for (int k = 0; k <= 32; k++) {
                String text = k == 0 ? "Answer the items." : k <= 16 ? "Item " + k : k == 32 ? last : "Answer " + (k - 16);
                insert(paper, type, block[1], text, k <= 16 ? "QUESA" : "ANSA");
            }
            // RP_1 blocks also get a passage and a word group: one PARA row, a QUESB heading and
            // item, and its ANSB answer.
            if (type.equals("RP_1")) {
                insert(paper, type, block[1], "The passage.", "PARA");
                insert(paper, type, block[1], "Find the words.", "QUESB");
                insert(paper, type, block[1], "A word", "QUESB");
                insert(paper, type, block[1], "word", "ANSB");
            }
            Activity a = Device.start(new Intent(main, Unit_1.class).putExtra("block_code_no", "B99").putExtra("unit_desc", "Question 10")
                    .putExtra("DBName", "2009_2.dat").putExtra("QueryType", type), 100);
            // Item 16 must open the last row, which checks that a late item is paired with its own
            // answer.
            showsAndTogglesTheAnswer(a, "Item 16", last, "Item 1");
            tap(a, "Item 16");
            TextView answer = find(a.getWindow().getDecorView(), last);
            // Re-opened and measured as in readPassage1; the multi-line answer must fit its parent
            // exactly for every type.
            answer.measure(View.MeasureSpec.makeMeasureSpec(answer.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            assertEquals(type, answer.getMeasuredHeight(), ((View) answer.getParent()).getHeight());
        }
        paper.close();
    }

    static void insert(SQLiteDatabase paper, String type, String key, String text, String kind) throws Exception {
        // Writes one tbl_Main row: type, block B99, label Q10., marks 16, encrypted content and
        // the row kind. Newlines are stored as <br> before encrypting, and the tests still find
        // the answer text with its newlines.
        paper.execSQL("INSERT INTO tbl_Main (QuaryType, BKL_Code, Label, Marks, Content, Type) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[] {type, "B99", "Q10.", "16", new EncryptDecrypt().Encrypt(text.replace("\n", "<br>"), key), kind});
    }
}
