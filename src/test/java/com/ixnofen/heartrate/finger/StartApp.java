/*
 * Launches the manifest's launcher activity with camera and storage permissions granted, and waits
 * until the server's request count stops changing. It then draws the window's decor view into a
 * bitmap, saves it as a PNG, and prints the text of every shown view. StartTest.launch supplies
 * the start path, and the server behind the class rule supplies the request count used for the
 * wait.
 */
package com.ixnofen.heartrate.finger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServerRule;

/**
 * Starts the app as a user does, with the stand-in server: {@code mvn -B test -Dtest=StartApp} (not part of the
 * default test run). Writes the screen to target/screenshots/start.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * A class rule alone is enough here, because the class has only one test.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void start() throws Exception {
        // The permissions are granted before launch, so they are already held when the activity
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = StartTest.launch();
        // the start's requests are answered once none has come for half a second
        long[] seen = {0, System.currentTimeMillis()};
        // seen[0] holds the last request count and seen[1] the time it last changed; an array lets
        // the lambda update them. For example, counts of 0, 3, 5, 5 end the wait 500 ms after the
        // change to 5, while a count that stays at 0 never ends it.
        Await.until(() -> {
            long count = SERVER.server().requestCount();
            if (count != seen[0]) {
                seen[0] = count;
                seen[1] = System.currentTimeMillis();
            }
            return count > 0 && System.currentTimeMillis() - seen[1] > 500;
        });

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which comes from the screen qualifiers
        // in @Config.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/start.png");
        // mkdirs lets the write succeed on a clean build directory, and its result is ignored when
        // the directory already exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Texts on screen:");
        printTexts(decor);
    }

    /**
     * Walks the view tree depth first and skips a view that is not shown together with all its
     * children, since isShown is false when the view or any ancestor is hidden.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
