/*
 * Checks that each way toward the paid state is refused here and leaves the app unpaid: the check
 * buttons on the information form, a code typed into EnterRegCode, an incoming SMS, and the papers
 * that need payment. assertUnpaid reads the state through both MyUtilities and CheckPaidStatus, so
 * both readers must report Status_Not_OK. The form tests start from
 * RegistrationTest.informationForm. newForm zeroes the static tap counter before each test,
 * because a static field keeps its value between tests that run in one JVM.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Device;

/** The licence check refuses and the app stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest extends ServerBacked {

    @Before
    public void newForm() {
        InformationForm.counterBtn = 0;
    }

    static void assertUnpaid(Context context) {
        assertEquals("Status_Not_OK", new MyUtilities().getPaidState(context));
        assertEquals("Status_Not_OK", new CheckPaidStatus().getPaidState(context));
    }

    static String latestMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the platform message view of the newest dialog, so it works for any dialog built
        // with a plain message.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void checkPaymentAndTheHiddenCheckAreRefusedAndTheFullVersionStaysOff() {
        Activity form = RegistrationTest.informationForm();
        String notFound = form.getString(R.string.not_found);

        form.findViewById(R.id.ib_payment).performClick();
        Device.follow(form, 300);
        assertEquals(notFound, latestMessage());
        // The full-version button stays disabled after the refused check.
        assertFalse(form.findViewById(R.id.ib_fullversion).isEnabled());

        // The second check button sits in a row collapsed to height 0. It is revealed by taps on
        // the team label, counted from the zero that newForm set, and the height change shows the
        // count was reached.
        assertEquals(0, form.findViewById(R.id.myLinear_btn_check2).getLayoutParams().height);
        for (int i = 0; i < 6; i++) {
            form.findViewById(R.id.tv_ebz_team).performClick();
        }
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, form.findViewById(R.id.myLinear_btn_check2).getLayoutParams().height);
        form.findViewById(R.id.btn_check2).performClick();
        Device.follow(form, 300);
        assertEquals(notFound, latestMessage());

        // After both refusals, the third tick shows the not_ok drawable.
        assertEquals(R.drawable.not_ok, RegistrationTest.image(form, R.id.iv_tick_3));
        assertUnpaid(form);
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingIsStored() {
        Activity form = RegistrationTest.informationForm();
        form.findViewById(R.id.btn_enter_code).performClick();
        Activity enter = Device.follow(form, 300);
        assertEquals(EnterRegCode.class, enter.getClass());

        // EnterRegCode's views are found by position inside its content root: the first child is
        // the code field and the second is the button that submits it.
        ViewGroup fields = (ViewGroup) ((ViewGroup) enter.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("5a1b2c3d4e5f6a7b8-G11A");
        fields.getChildAt(1).performClick();

        assertEquals("Wrong code! Try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(enter.isFinishing());
        // The preferences file named after EnterRegCode stays empty, so the wrong code leaves
        // nothing behind that a later paid-state check could read.
        assertTrue(enter.getSharedPreferences(EnterRegCode.class.getSimpleName(), 0).getAll().isEmpty());
        assertUnpaid(enter);
    }

    /** A GSM SMS-DELIVER PDU from a numeric sender, its text in UCS-2. */
    static byte[] pdu(String from, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The third header byte is the sender's digit count, written before the number itself.
        out.write(new byte[] {0x00, 0x04, (byte) from.length(), (byte) 0x81});
        // An odd digit count is padded with F, so every byte holds two digits.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written with its digits swapped. For example, 09250000001 is padded to
            // 09250000001F and becomes the bytes 90 52 00 00 00 F1.
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        // UTF-16BE gives two bytes per character, and the last header byte carries that count.
        // Cast to one byte, it matches the body only for texts of up to 127 characters.
        byte[] body = text.getBytes("UTF-16BE");
        out.write(new byte[] {0x00, 0x08, 0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) body.length});
        out.write(body);
        return out.toByteArray();
    }

    @Test
    public void anSmsThatIsNoPaymentConfirmationIsReadAgainstTheReserveRowAndLeavesTheAppUnpaid() throws Exception {
        Activity main = mainScreen();
        syncFromWarningButton(main);

        // The database list before the broadcast, used afterwards to show that handling the SMS
        // created no database.
        Set<String> databases = new HashSet<String>(Arrays.asList(main.databaseList()));

        // from the payment number of the reserve row, but no payment
        main.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus",
                new Object[] {pdu("09250000001", "Your balance is low, please top up your account today.")}));
        // Following gives the receiver its turn before the checks run.
        Device.follow(main, 300);

        // the receiver read the reserve row from the book list's database and made none of its own
        assertEquals(databases, new HashSet<String>(Arrays.asList(main.databaseList())));
        // No notification was posted.
        assertEquals(0, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertTrue(main.getSharedPreferences(EnterRegCode.class.getSimpleName(), 0).getAll().isEmpty());
        assertUnpaid(main);
    }

    @Test
    public void aDeviceThatNeverRegisteredIsUnpaidAndThePaidPapersStayLocked() {
        Context app = RuntimeEnvironment.getApplication();
        assertUnpaid(app);

        syncFromWarningButton(mainScreen());
        // Opens the punctuation paper list directly, with the extras it reads, after a sync from
        // the warning button.
        Activity papers = Device.start(new Intent(app, G_GenerateQuestionActivity_2.class).putExtra("Numbering", "1.")
                .putExtra("QuestionTitle", "Punctuation").putExtra("QueryType", "PUN").putExtra("BlockCode", "1"), 300);
        ListView list = (ListView) papers.findViewById(R.id.listView);
        // Reset, so a dialog from an earlier screen cannot be mistaken for one these taps open.
        ShadowDialog.reset();
        shadowOf(list).performItemClick(2); // 2010, Yangon Region
        // For an unpaid user, the 2010 row does nothing at all, while a 2009 row stays open and
        // shows its dialog.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(list).performItemClick(0); // 2009, Yangon Region
        assertNotNull(ShadowDialog.getLatestDialog());
        assertUnpaid(papers);
    }
}
