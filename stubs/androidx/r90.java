package androidx;

import java.util.concurrent.Executor;

/** Stand-in for the image loading library's executors (see nt). */
public class r90 {

    /** Runs the load on the calling thread. */
    public static final Executor b = Runnable::run;
}
