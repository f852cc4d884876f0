/*
 * Drives the registration form opened from the main screen's info_form menu item. The tests check
 * the code and step images it shows and the three routes in Step 1's list: SMS, Internet, and
 * copying or sharing the code. They also cover the older RegistrationForm, which sends by SMS or
 * to the server. Results are read from Robolectric shadows (toasts, dialogs, sent SMS, clipboard),
 * from the intents Device collected, and from the file ServerStandIn.registrations() names. Step
 * state stays on the device within a test, so reopening the form after a registration shows the
 * changed ticks.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import standin.Device;
import standin.ServerStandIn;

/** The registration status, the code, registration by SMS and over the Internet. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerBacked {

    /** The main screen's options menu item info_form. */
    static Activity informationForm() {
        // The numbers given to Device are milliseconds it lets pass before returning the screen
        // then showing. The menu click opens the form, so follow returns the form rather than the
        // main screen.
        Activity main = Device.start(new Intent(RuntimeEnvironment.getApplication(), G_Main_Content_Activity.class), 300);
        shadowOf(main).clickMenuItem(R.id.info_form);
        return Device.follow(main, 300);
    }

    /** Step 1's button, then the item of its list: 0 SMS, 1 Internet, 2 Copy Code. */
    static Activity registerThrough(Activity form, int item) {
        // The click shows a list dialog whose item choose clicks by index. The indices 0 to 2 must
        // match the list's order, and since choose reads the latest dialog, no other dialog may
        // open between the click and the choice.
        form.findViewById(R.id.ib_registra).performClick();
        return choose(form, item);
    }

    /**
     * Works on both RegistrationForm and InternetRegistrationForm because they share the ids
     * editText_name, editText_phone and editText_email.
     */
    static void fill(Activity form, String name, String phone, String email) {
        ((EditText) form.findViewById(R.id.editText_name)).setText(name);
        ((EditText) form.findViewById(R.id.editText_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.editText_email)).setText(email);
    }

    static int image(Activity a, int id) {
        // Returns the drawable resource id the ImageView was given, read from Robolectric's
        // drawable shadow, so it can be compared with R.drawable constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Gives everything recorded so far as UTF-8 text, or an empty string while the file does not
     * exist yet. This lets the contains checks fail with the text as their message instead of
     * throwing.
     */
    static String registrations() throws Exception {
        File f = ServerStandIn.registrations();
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    /**
     * The form must show the code and the three step texts, with step 1 marked as current (now)
     * and not done (not_ok). Item 2 then shows the code in a dialog whose positive button copies
     * it. A long click on the code gives a dialog whose negative button shares it.
     */
    @Test
    public void theInformationFormShowsTheCodeAndTheStepsAndCopiesOrSharesTheCode() {
        Activity form = informationForm();
        assertEquals(InformationForm.class, form.getClass());
        // The code is recomputed with MyUtilities, so the test never depends on its value.
        String code = new MyUtilities().getRegCode(form);
        assertTrue(Device.texts(form).containsAll(Arrays.asList(code,
                form.getString(R.string.step_1), form.getString(R.string.step_2), form.getString(R.string.step_3))));
        assertEquals(R.drawable.now, image(form, R.id.iv_status_1));
        assertEquals(R.drawable.not_ok, image(form, R.id.iv_tick_1));

        registerThrough(form, 2);
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) box.findViewById(android.R.id.message)).getText().toString().contains(code));
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.follow(form, 100);
        ClipboardManager clipboard = (ClipboardManager) form.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        form.findViewById(R.id.tv_App_Reg_No).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.follow(form, 100);
        // The first collected intent is a chooser, and the ACTION_SEND intent it wraps sits in its
        // EXTRA_INTENT extra. newProcess clears the list before each test, so index 0 is this
        // share.
        Intent share = Device.otherIntents.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(code, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Item 0 opens InternetRegistrationForm too. Pressing send with every field empty must show
     * one toast per missing field. With radio1 the message goes out as an ACTION_VIEW intent
     * carrying sms_body; with radio0 it goes through SmsManager.
     */
    @Test
    public void smsRegistrationChecksTheFieldsSendsTheMessageAndTheDeliveryReportMarksStepOne() throws Exception {
        Activity form = informationForm();
        String code = new MyUtilities().getRegCode(form);
        Activity sms = registerThrough(form, 0);
        assertEquals(InternetRegistrationForm.class, sms.getClass());

        sms.findViewById(R.id.button1).performClick();
        for (String toast : new String[] {"Enter Name!", "Enter Phone Number!", "Enter Email Address!"}) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }

        fill(sms, "Aung Aung", "09123456789", "aung@mail.example");
        // Fields are joined with '|' in the order name, phone, email, device code, app code: for
        // code C and app code A this gives name|phone|email|C|A.
        String message = "Aung Aung|09123456789|aung@mail.example|" + code + "|" + sms.getString(R.string.general_app_code);
        sms.findViewById(R.id.radio1).performClick();
        sms.findViewById(R.id.button1).performClick();
        Device.follow(sms, 100);
        Intent messaging = Device.otherIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, messaging.getAction());
        assertEquals(message, messaging.getStringExtra("sms_body"));

        sms.findViewById(R.id.radio0).performClick();
        sms.findViewById(R.id.button1).performClick();
        // Robolectric keeps the last message sent through SmsManager together with the
        // PendingIntents the app passed. Firing those by hand plays the system's sent and delivery
        // reports.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(message, sent.getText());
        // A RESULT_OK sent report only shows the waiting toast. The form must still be open until
        // the delivery report, after which it must be finishing.
        sent.getSentIntent().send(sms, Activity.RESULT_OK, null);
        Device.follow(sms, 100);
        assertEquals("Sending SMS ....! Please, wait!", ShadowToast.getTextOfLatestToast());
        sent.getDeliveryIntent().send();
        Device.follow(sms, 100);
        assertTrue(sms.isFinishing());

        // A fresh form reads the stored state: step 1 ticked and step 2 now current, while the
        // paid state is still Status_Not_OK.
        Activity again = informationForm();
        assertEquals(R.drawable.ok, image(again, R.id.iv_tick_1));
        assertEquals(R.drawable.now, image(again, R.id.iv_status_2));
        assertEquals("Status_Not_OK", new MyUtilities().getPaidState(again));
    }

    /**
     * The server must accept the post, so the app shows the buyerMessage_1 dialog. The recorded
     * line starts with InternetRegistration and a tab, and puts the app code before the device
     * code, the reverse of the SMS order.
     */
    @Test
    public void internetRegistrationIsRecordedByTheServerAndMarksStepOne() throws Exception {
        Activity form = informationForm();
        String code = new MyUtilities().getRegCode(form);
        Activity internet = registerThrough(form, 1);
        fill(internet, "Su Su", "09987654321", "su@mail.example");
        internet.findViewById(R.id.button1).performClick();
        Device.follow(internet, 300);

        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(internet.getString(R.string.buyerMessage_1),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        assertTrue(registrations(), registrations().contains("InternetRegistration\tSu Su|09987654321|su@mail.example|"
                + internet.getString(R.string.general_app_code) + "|" + code + "|"));

        Activity again = informationForm();
        assertEquals(R.drawable.ok, image(again, R.id.iv_tick_1));
        assertEquals("Status_Not_OK", new MyUtilities().getPaidState(again));
    }

    /**
     * RegistrationForm picks its route from the SMSorInternet extra. SMS sends at once through
     * SmsManager with the app code last and toasts success. Internet leaves a Register line with
     * labelled Name and Phone No fields and a dialog still showing.
     */
    @Test
    public void theLegacyFormSendsTheRegistrationBySmsOrToTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity sms = Device.start(new Intent(app, RegistrationForm.class).putExtra("SMSorInternet", "SMS"), 100);
        fill(sms, "Mya Mya", "09111222333", "mya@mail.example");
        sms.findViewById(R.id.button1).performClick();
        String text = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        // Only the two ends are compared because the device code sits in the middle and is not
        // computed here.
        assertTrue(text, text.startsWith("Mya Mya|09111222333|mya@mail.example|") && text.endsWith(sms.getString(R.string.general_app_code)));
        assertEquals("Done Successfully!!!", ShadowToast.getTextOfLatestToast());

        Activity internet = Device.start(new Intent(app, RegistrationForm.class).putExtra("SMSorInternet", "Internet"), 100);
        fill(internet, "Mya Mya", "09111222333", "mya@mail.example");
        internet.findViewById(R.id.button1).performClick();
        Device.follow(internet, 300);
        assertTrue(registrations(), registrations().contains("Register\tAPP_TOKEN_PLACEHOLDER|Name:Mya Mya|Phone No:09111222333|"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * With the server stopped the post fails. The form must toast the exception, whose text starts
     * with a java.net class name, close its dialog and stay open.
     */
    @Test
    public void theLegacyFormShowsARegistrationTheServerDidNotGet() throws Exception {
        Activity internet = Device.start(new Intent(RuntimeEnvironment.getApplication(), RegistrationForm.class)
                .putExtra("SMSorInternet", "Internet"), 100);
        fill(internet, "Mya Mya", "09111222333", "mya@mail.example");
        // The server is restarted in finally, even if the click throws, because the rest of the
        // class shares the one server startServer started.
        ServerStandIn.stop();
        try {
            internet.findViewById(R.id.button1).performClick();
            Device.follow(internet, 300);
        } finally {
            ServerStandIn.start();
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("java.net."));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !internet.isFinishing());
    }

    /**
     * Without the SMSorInternet extra both forms take the Internet route, as the line each leaves
     * in the registrations file shows.
     */
    @Test
    public void theFormsStartedWithoutAModeRegisterOverTheInternet() throws Exception {
        Activity form = Device.start(new Intent(RuntimeEnvironment.getApplication(), InternetRegistrationForm.class), 100);
        fill(form, "Su Su", "09987654321", "su@mail.example");
        form.findViewById(R.id.button1).performClick();
        Device.follow(form, 300);
        assertTrue(registrations(), registrations().contains("InternetRegistration\tSu Su|09987654321|su@mail.example|"));

        Activity legacy = Device.start(new Intent(RuntimeEnvironment.getApplication(), RegistrationForm.class), 100);
        fill(legacy, "Mya Mya", "09111222333", "mya@mail.example");
        legacy.findViewById(R.id.button1).performClick();
        Device.follow(legacy, 300);
        assertTrue(registrations(), registrations().contains("Register\tAPP_TOKEN_PLACEHOLDER|Name:Mya Mya|"));
    }
}
