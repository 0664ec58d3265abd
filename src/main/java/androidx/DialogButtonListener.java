/*
 * Base button listener that holds the editor activity for its subclasses; the default click only
 * dismisses, so any subclass that doesn't override it acts as Cancel.
 */
package androidx;

import android.content.DialogInterface;

import frases.amizade.app.frases.activitys.EditorActivity;

/** A button of the editor's dialogs; this one, the gallery's Cancel, closes its dialog. */
public class DialogButtonListener implements DialogInterface.OnClickListener {

    public final EditorActivity activity;

    public DialogButtonListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
