/*
 * Runs as a JUnit test only so that Robolectric can host the editor; after setup it polls the main
 * looper until the preview exists, then renders the whole window into a bitmap of the window's
 * size and saves it.
 */
package frases.amizade.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import frases.amizade.app.frases.activitys.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the phone's part under Robolectric. Opens the editor with the extras "frase" and
 * (when given) "image" from the system properties of the same names, and writes a picture of its
 * window to target/editor.png. Not part of the test run: mvn test -Dtest=EditorLauncher -Dfrase=...
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorLauncher {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putExtra("frase", System.getProperty("frase"));
        if (System.getProperty("image") != null) {
            intent.putExtra("image", System.getProperty("image"));
        }
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // A picture from "image" is loaded in the background.
        for (int i = 0; i < 500 && activity.editedImage == null; i++) {
            // Up to 500 waits of 20 ms, about ten seconds; if the image never loads, the
            // screenshot is taken anyway.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The decor view is the window's root, so drawing it captures everything on screen, the
        // action bar included.
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File file = new File("target/editor.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
