package androidx;

import android.content.DialogInterface;

import frases.amizade.app.R;
import frases.amizade.app.frases.activitys.EditorActivity;

/** Text colour dialog: the text (0) or its border (1), then a colour picker for it. */
public class TextColorCallback implements zs.ListCallback {

    private final EditorActivity activity;

    public TextColorCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, int index) {
        activity.colorTarget = index;
        yv0 colourPickerDialog = new yv0(activity);
        colourPickerDialog.i(activity.getString(index == 0 ? R.string.texto : R.string.borda_texto));
        colourPickerDialog.j(qv0.CIRCLE);
        colourPickerDialog.a_9.setDensity(6);
        colourPickerDialog.e(index == 0 ? activity.textColor : activity.borderColor);
        colourPickerDialog.h(activity.getString(android.R.string.ok), (picker, color) -> {
            if (activity.colorTarget == 0) {
                activity.textColor = color;
            } else {
                activity.borderColor = color;
            }
            activity.editedImage = activity.renderImage();
            activity.imageView.setImageBitmap(activity.editedImage);
        });
        colourPickerDialog.g(activity.getString(R.string.cancel), new ColorCancelListener(activity));
        colourPickerDialog.a().show();
    }
}
