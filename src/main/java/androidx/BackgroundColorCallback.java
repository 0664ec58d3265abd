/*
 * When the background colour picker's OK is pressed, replaces the editor's background with a
 * bitmap filled with the chosen colour, then re-renders the phrase on it and shows the result.
 */
package androidx;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import frases.amizade.app.frases.activitys.EditorActivity;

/** OK of the background colour picker: a plain background of that colour, the size of the current one. */
public class BackgroundColorCallback implements ColorPickerDialogBuilder.ColorListener {

    private final EditorActivity activity;

    public BackgroundColorCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int color) {
        Bitmap background = Bitmap.createBitmap(activity.backgroundImage.getWidth(), activity.backgroundImage.getHeight(), Bitmap.Config.ARGB_8888);
        background.eraseColor(color);
        activity.backgroundImage = background;
        // Zero clears the bundled drawable id, so the background no longer counts as a bundled
        // picture.
        activity.backgroundResource = 0;
        activity.editedImage = activity.renderImage();
        activity.imageView.setImageBitmap(activity.editedImage);
    }
}
