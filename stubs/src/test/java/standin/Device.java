/*
 * Drives the screens itself, where a device runs them on its own: the app moves on only while
 * follow() polls the looper and the task pool, about every 20 ms.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of a device: starts an activity in Robolectric and follows each activity that a
 * screen starts, as a device would, until the screen settles. Started intents that name no
 * activity of the app (a share chooser, a browser, an e-mail) are kept in {@link #otherIntents}.
 */
public class Device {
    public static final List<Intent> otherIntents = new ArrayList<Intent>();

    /** Starts the activity of the intent and follows the screens until they settle. */
    public static Activity start(Intent intent, long quietMillis) {
        return follow(Robolectric.buildActivity(activityClass(intent), intent).setup().get(), quietMillis);
    }

    /**
     * Runs the main looper and the background tasks until nothing has happened for quietMillis;
     * each activity started meanwhile is created, and the last one is returned.
     */
    public static Activity follow(Activity current, long quietMillis) {
        long quietSince = System.currentTimeMillis();
        // A cap no device has: after a minute the screen is returned as it stands, busy or not.
        long end = quietSince + 60000;
        while (System.currentTimeMillis() - quietSince < quietMillis && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> c = activityClass(next);
                if (c != null) {
                    current = Robolectric.buildActivity(c, next).setup().get();
                } else {
                    // A device would open the other app here; the intent is only kept.
                    otherIntents.add(next);
                }
                quietSince = System.currentTimeMillis();
            } else if (busy()) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return current;
    }

    /** Whether an AsyncTask is queued or running. */
    static boolean busy() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /** The app's activity an intent names, or null. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The texts a user sees: the activity's visible views, then a dialog shown over it. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
