/*
 * Maps the size dialog's chosen index to a text size and re-renders the preview.
 */
package androidx;

import android.content.DialogInterface;

import frases.amizade.app.frases.activitys.EditorActivity;

/** Font size dialog: small, medium or large. */
public class FontSizeCallback implements DialogBuilder.ListCallback {

    private final EditorActivity activity;

    public FontSizeCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(DialogInterface dialog, int index) {
        // Index 0, 1 or 2 gives 30, 40 or 50; any other index throws
        // ArrayIndexOutOfBoundsException.
        activity.textSize = new int[] {30, 40, 50}[index];
        activity.editedImage = activity.renderImage();
        activity.imageView.setImageBitmap(activity.editedImage);
    }
}
