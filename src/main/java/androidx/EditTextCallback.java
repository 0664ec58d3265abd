/*
 * Stores the text typed in the edit dialog as the editor's phrase, then re-renders and shows the
 * edited image.
 */
package androidx;

import android.content.DialogInterface;

import frases.amizade.app.frases.activitys.EditorActivity;

/** OK of the edit text dialog: draws the new phrase. */
public class EditTextCallback implements DialogBuilder.InputCallback {

    private final EditorActivity activity;

    public EditTextCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(DialogInterface dialog, CharSequence input) {
        activity.phrase = input.toString();
        // Rendering must come after the phrase is set, or the preview would show the old text.
        activity.editedImage = activity.renderImage();
        activity.imageView.setImageBitmap(activity.editedImage);
    }
}
