package androidx;

import java.util.concurrent.Executor;

/** Stand-in for the image loading library's executors (see ImageLoader). */
public class ImageExecutors {

    /** Runs the load on the calling thread. */
    public static final Executor DIRECT = Runnable::run;
}
