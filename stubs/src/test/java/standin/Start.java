/*
 * Unlike a launch on a device, any of the app's activities may be opened first, and every extra it
 * is given is a String.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welvodor.grade11.MyUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (the host's part): runs the app in Robolectric with the server stand-in beside it,
 * from its launcher G_SplashActivity, or from the activity given with key=value extras, following
 * each activity a screen starts until the screen settles. It prints the activity shown and the
 * texts on it, and writes its picture to target/start.png (-Dstart.png=... names another file).
 * Before an activity other than the launcher, the device gets every database file the server
 * stand-in serves, as if downloaded, since those screens read them.
 *
 * Usage: java ... standin.Start [ActivityName [key=value ...]]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) throws Exception {
        System.setProperty("start.args", String.join("\n", args));
        Class<?> c = Class.forName("standin.Start", false, Start.class.getClassLoader());
        Result r = new JUnitCore().run(Request.method(c, "run"));
        r.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ServerStandIn.start();
        try {
            String[] args = System.getProperty("start.args", "").split("\n");
            String name = args[0].isEmpty() ? "G_SplashActivity" : args[0];
            if (!name.equals("G_SplashActivity")) {
                for (File db : ServerStandIn.databases()) {
                    Files.copy(db.toPath(), new File(MyUtilities.getFolderPath(RuntimeEnvironment.getApplication()), db.getName()).toPath());
                }
            }
            Intent intent = new Intent();
            intent.setClassName(RuntimeEnvironment.getApplication(), "com.welvodor.grade11." + name);
            for (int i = 1; i < args.length; i++) {
                String[] kv = args[i].split("=", 2);
                intent.putExtra(kv[0], kv[1]);
            }
            Activity shown = Device.start(intent, 4000);

            System.out.println("Activity shown: " + shown.getClass().getSimpleName());
            for (String text : Device.texts(shown)) {
                System.out.println("  " + text.replace("\n", "\n  "));
            }
            for (Intent other : Device.otherIntents) {
                System.out.println("Started outside the app: " + other);
            }
            View decor = shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // Only the activity's own window is drawn, so a dialog over it is missing, where a
            // device screenshot shows it.
            decor.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("start.png", "target/start.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            ServerStandIn.stop();
        }
    }
}
