package androidx;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/** Stand-in for the image loading library's future target (see ImageLoader): get() waits for the load. */
public class ImageFutureTarget {

    private final CountDownLatch done = new CountDownLatch(1);
    private Bitmap bitmap;
    private Exception error;

    /** The size to load at; the pictures are always loaded at their own size here. */
    public ImageFutureTarget(int width, int height) {
    }

    void onLoaded(Bitmap bitmap) {
        this.bitmap = bitmap;
        done.countDown();
    }

    void onFailed(Exception error) {
        this.error = error;
        done.countDown();
    }

    /** The loaded picture; throws when the load failed. */
    public Bitmap get() throws InterruptedException, ExecutionException {
        done.await();
        if (error != null) {
            throw new ExecutionException(error);
        }
        return bitmap;
    }
}
