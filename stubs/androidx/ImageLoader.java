package androidx;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the image loading library, which is not part of this project (with ImageRequest,
 * ImageFutureTarget, ImageOptions and ImageExecutors): loads a picture from an http(s) URL or a
 * content:/file: URI and decodes it. Entry point.
 */
public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context.getApplicationContext());
    }

    /** A request for a Bitmap. */
    public ImageRequest<Bitmap> asBitmap() {
        return new ImageRequest<>(context);
    }
}
