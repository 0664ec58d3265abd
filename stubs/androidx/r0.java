package androidx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's alert dialog and its builder r0.a, written on the platform's
 * AlertDialog: only the members the editor calls.
 */
public class r0 extends AlertDialog {

    public r0(Context context) {
        super(context);
    }

    public static class a {

        public final Params a = new Params();
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        public r0 a() {
            r0 dialog = new r0(context);
            dialog.setTitle(a.a_7);
            dialog.setMessage(a.b_3);
            dialog.setCancelable(a.a_11);
            // A button without text is not shown.
            dialog.setButton(BUTTON_POSITIVE, a.c_2, a.a);
            dialog.setButton(BUTTON_NEGATIVE, a.d_2, a.b);
            dialog.setButton(BUTTON_NEUTRAL, a.e, a.c);
            dialog.setView(a.b_2);
            return dialog;
        }
    }

    /** Title, message, cancelable, the positive, negative and neutral buttons, and a content view. */
    public static class Params {
        public CharSequence a_7, b_3, c_2, d_2, e;
        public boolean a_11 = true;
        public DialogInterface.OnClickListener a, b, c;
        public View b_2;
    }
}
