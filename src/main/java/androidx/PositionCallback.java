/*
 * Turns the position dialog's index into the divisor that places the text block, then re-renders
 * the preview.
 */
package androidx;

import android.content.DialogInterface;

import frases.amizade.app.frases.activitys.EditorActivity;

/** Position dialog: top, centre or bottom. */
public class PositionCallback implements DialogBuilder.ListCallback {

    private final EditorActivity activity;

    public PositionCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(DialogInterface dialog, int index) {
        // As divisors of the free height, a larger value puts the text higher: 10 is top, 2 is
        // centre and 1.1 is bottom; any other index throws.
        activity.textPosition = new float[] {10.0F, 2.0F, 1.1F}[index];
        activity.editedImage = activity.renderImage();
        activity.imageView.setImageBitmap(activity.editedImage);
    }
}
