package androidx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;

/** Stand-in for the image loading library's request (see ImageLoader): what to load, and the load itself. */
public class ImageRequest<T> {

    private final Context context;
    private String source;

    public ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest<T> load(String source) {
        this.source = source;
        return this;
    }

    /** Options: only the error picture, which a future target never shows. */
    public ImageRequest<T> apply(ImageOptions options) {
        return this;
    }

    /** Loads on the executor and hands the picture, or the failure, to the target. */
    public void into(ImageFutureTarget target, ImageFutureTarget listener, ImageRequest<T> options, Executor executor) {
        // This stub ignores the listener and options arguments, whereas the library also reports
        // the result to the listener.
        executor.execute(() -> {
            try {
                target.onLoaded(load());
            } catch (Exception e) {
                target.onFailed(e);
            }
        });
    }

    private Bitmap load() throws IOException {
        InputStream in = source.startsWith("http://") || source.startsWith("https://")
                ? new URL(source).openConnection().getInputStream()
                : context.getContentResolver().openInputStream(Uri.parse(source));
        try (in) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + source);
            }
            return bitmap;
        }
    }
}
