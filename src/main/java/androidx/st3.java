package androidx;

import android.content.DialogInterface;

import frases.amizade.app.frases.activitys.EditorActivity;

/** A button of the editor's dialogs; this one, the gallery's Cancel, closes its dialog. */
public class st3 implements DialogInterface.OnClickListener {

    public final EditorActivity a;

    public st3(EditorActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
