/*
 * After the text colour list picks the text or its border, opens a colour picker seeded with that
 * target's current colour. OK stores the colour in the matching field and re-renders the preview;
 * Cancel only closes the picker.
 */
package androidx;

import android.content.DialogInterface;

import frases.amizade.app.R;
import frases.amizade.app.frases.activitys.EditorActivity;

/** Text colour dialog: the text (0) or its border (1), then a colour picker for it. */
public class TextColorCallback implements DialogBuilder.ListCallback {

    private final EditorActivity activity;

    public TextColorCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(DialogInterface dialog, int index) {
        // Kept on the activity because the OK lambda reads it later, when the picker's button is
        // pressed.
        activity.colorTarget = index;
        ColorPickerDialogBuilder colourPickerDialog = new ColorPickerDialogBuilder(activity);
        colourPickerDialog.setTitle(activity.getString(index == 0 ? R.string.texto : R.string.borda_texto));
        colourPickerDialog.wheelType(WheelType.CIRCLE);
        colourPickerDialog.palette.setDensity(6);
        colourPickerDialog.initialColor(index == 0 ? activity.textColor : activity.borderColor);
        colourPickerDialog.setPositiveButton(activity.getString(android.R.string.ok), (picker, color) -> {
            // Any target other than 0 is treated as the border.
            if (activity.colorTarget == 0) {
                activity.textColor = color;
            } else {
                activity.borderColor = color;
            }
            activity.editedImage = activity.renderImage();
            activity.imageView.setImageBitmap(activity.editedImage);
        });
        colourPickerDialog.setNegativeButton(activity.getString(R.string.cancel), new ColorCancelListener(activity));
        colourPickerDialog.build().show();
    }
}
