/*
 * launch starts the local backend, then builds the manifest's launcher activity. It drives the
 * splash by moving the main looper's clock forward, then takes up the MainActivity the splash
 * asked for. It waits for the home screen's text, then prints the view tree and writes a PNG.
 * Network replies come on real threads, so looper time and real sleeps alternate.
 */
package com.yj.lh;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yj.lh.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the backend stand-in on loopback, then the app as a launcher opens it (Application and the
 * MAIN/LAUNCHER activity from the manifest), through the splash countdown to MainActivity; prints the view
 * tree and saves a screenshot. Not a test (surefire doesn't match the name): mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Runs before any activity is built, so the base-URL properties are set before the app's
        // first request.
        System.out.println("backend:     " + Harness.backend());
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER activity. With none declared this is null, and the next line
        // throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher:    " + intent.getComponent().getClassName());
        // asSubclass fails with ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        Robolectric.buildActivity(cls, intent).setup();
        // Three seconds of looper time run the splash's delayed posts. Harness.next fails unless
        // MainActivity has been asked for by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        final MainActivity main = Harness.next(MainActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits, up to Harness.waitFor's 10 s, for more than 12 lines of shown text. split drops
        // the empty string after the final newline, so each shown TextView counts once.
        Harness.waitFor(() -> Harness.texts(main.getWindow().getDecorView()).split("\n").length > 12);
        // 20 rounds of 100 ms: about 2 s of real time for replies and as much looper time to
        // handle them.
        for (int i = 0; i < 20; i++) { // images come over the network in real time
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View root = main.getWindow().getDecorView();
        dump(root, "");
        // -Dscreenshot overrides the path.
        File png = new File(System.getProperty("screenshot", "target/screenshot.png"));
        // At xhdpi one dp is 2 px, so a decor view filling the 360×640 dp screen gives 720×1280
        // px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // a cross-fade starts at its first draw
        // A second of looper time lets the cross-fade finish, and the second draw paints its end
        // state over the first.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot:  " + png.getAbsolutePath() + " (" + png.length() + " bytes)");
    }

    /**
     * Prints depth first, two spaces per level: class, id entry name, quoted non-empty text, size
     * in px, and GONE or INVISIBLE.
     */
    private static void dump(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids that are not resource entries, such as generated ones, throw here; the hex
                // value is printed instead.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception e) {
                line.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        line.append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        // Only the view's own flag: a child of a GONE parent still prints without a mark.
        if (v.getVisibility() != View.VISIBLE) {
            line.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
