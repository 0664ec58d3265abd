/*
 * Static helpers for the editor's pictures: a unique JPEG file name, text drawn onto a copy of a
 * bitmap, and the start of the crop screen for a picked image.
 */
package androidx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.UUID;

public class ImageUtils {

    /** A new file name for a saved picture. */
    public static String newFileName() {
        return "frase_" + UUID.randomUUID() + ".jpg";
    }

    /**
     * A copy of the picture with the text drawn on it at size dp, in lines as wide as the picture
     * less a margin, the block's top at (picture height - text height) / position. The picture
     * itself is not changed.
     */
    public static Bitmap drawText(Context context, TextPaint paint, Bitmap picture, String text, float position, int size, Layout.Alignment alignment) {
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        paint.setTextSize(size * context.getResources().getDisplayMetrics().density);
        int margin = result.getWidth() / 20;
        // Lines are as wide as the picture less one twentieth on each side; a 600 px picture gives
        // 30 px margins and 540 px lines.
        StaticLayout layout = new StaticLayout(text, paint, result.getWidth() - 2 * margin, alignment, 1.0F, 0.0F, false);
        Canvas canvas = new Canvas(result);
        // Position divides the free height: with 400 px free, 2 centres the block at 200, 10 puts
        // it at 40 near the top, and 1.1 puts it at about 364 near the bottom.
        canvas.translate(margin, (result.getHeight() - layout.getHeight()) / position);
        layout.draw(canvas);
        return result;
    }

    /** Starts the crop of the picture (request 6709); the crop is written to a cache file. */
    public static void startCrop(Activity activity, Uri source) {
        Crop.of(source, Uri.fromFile(new File(activity.getCacheDir(), "recorte.jpg"))).start(activity);
    }
}
