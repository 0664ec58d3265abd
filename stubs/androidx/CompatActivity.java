package androidx;

import android.app.Activity;

/**
 * Stand-in for the compat activity base class of the support library, which is not part of this
 * project: only the members the editor calls, written on the platform's own Activity.
 */
public class CompatActivity extends Activity {

    /** Back handling: onBackPressed() does the platform's own back. */
    public final Back onBackPressedDispatcher = new Back();

    /** The action bar of this screen. */
    public Bar getSupportActionBar() {
        // Never null in this stub; the support library returns null when the screen has no action
        // bar.
        return new Bar();
    }

    public class Back {
        public void onBackPressed() {
            CompatActivity.super.onBackPressed();
        }
    }

    public class Bar {
        /** Shows or hides the up arrow. */
        public void setDisplayHomeAsUpEnabled(boolean homeAsUp) {
            getActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
        }
    }
}
