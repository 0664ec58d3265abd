package androidx;

import android.content.DialogInterface;

import frases.amizade.app.frases.activitys.EditorActivity;

/** OK of the edit text dialog: draws the new phrase. */
public class tt3 implements zs.InputCallback {

    private final EditorActivity activity;

    public tt3(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, CharSequence input) {
        activity.b_5 = input.toString();
        activity.a_11 = activity.A();
        activity.a_14.setImageBitmap(activity.a_11);
    }
}
