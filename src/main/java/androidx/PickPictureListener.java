/*
 * Overrides the base dismiss so this button launches an image picker instead; the result comes
 * back to the editor activity under code 100.
 */
package androidx;

import android.content.DialogInterface;
import android.content.Intent;

import frases.amizade.app.frases.activitys.EditorActivity;

/** Gallery button of the picture source dialog: picks a picture (request 100). */
public class PickPictureListener extends DialogButtonListener {

    public PickPictureListener(EditorActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 100);
    }
}
