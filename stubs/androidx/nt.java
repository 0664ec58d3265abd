package androidx;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the image loading library, which is not part of this project (with zt, p80, r80 and
 * r90): loads a picture from an http(s) URL or a content:/file: URI and decodes it. Entry point.
 */
public class nt {

    private final Context context;

    private nt(Context context) {
        this.context = context;
    }

    public static nt e(Context context) {
        return new nt(context.getApplicationContext());
    }

    /** A request for a Bitmap. */
    public zt<Bitmap> l() {
        return new zt<>(context);
    }
}
