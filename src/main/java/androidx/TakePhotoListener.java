/*
 * Overrides the base dismiss to launch a camera capture intent with no output extra; the editor
 * receives the outcome under request code 101.
 */
package androidx;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import frases.amizade.app.frases.activitys.EditorActivity;

/** Photo button of the picture source dialog: takes a photo with the camera (request 101). */
public class TakePhotoListener extends DialogButtonListener {

    public TakePhotoListener(EditorActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 101);
    }
}
