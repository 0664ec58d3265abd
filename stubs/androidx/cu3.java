package androidx;

import android.app.Activity;

/**
 * Stand-in for the compat activity base class of the support library, which is not part of this
 * project: only the members the editor calls, written on the platform's own Activity.
 */
public class cu3 extends Activity {

    /** Back handling: a() does the platform's own back. */
    public final Back a_5 = new Back();

    /** The action bar of this screen. */
    public Bar o() {
        return new Bar();
    }

    public class Back {
        public void a() {
            cu3.super.onBackPressed();
        }
    }

    public class Bar {
        /** Shows or hides the up arrow. */
        public void m(boolean homeAsUp) {
            getActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
        }
    }
}
