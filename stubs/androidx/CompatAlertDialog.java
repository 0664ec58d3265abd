package androidx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's alert dialog and its builder, written on the platform's
 * AlertDialog: only the members the editor calls.
 */
public class CompatAlertDialog extends AlertDialog {

    public CompatAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        public final Params params = new Params();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CompatAlertDialog create() {
            CompatAlertDialog dialog = new CompatAlertDialog(context);
            dialog.setTitle(params.title);
            dialog.setMessage(params.message);
            dialog.setCancelable(params.cancelable);
            // A button without text is not shown.
            dialog.setButton(BUTTON_POSITIVE, params.positiveText, params.positiveListener);
            dialog.setButton(BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
            dialog.setButton(BUTTON_NEUTRAL, params.neutralText, params.neutralListener);
            dialog.setView(params.view);
            return dialog;
        }
    }

    /** Title, message, cancelable, the positive, negative and neutral buttons, and a content view. */
    public static class Params {
        public CharSequence title, message, positiveText, negativeText, neutralText;
        public boolean cancelable = true;
        public DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
        public View view;
    }
}
