package androidx;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import frases.amizade.app.frases.activitys.EditorActivity;

/** OK of the background colour picker: a plain background of that colour, the size of the current one. */
public class xt3 implements yv0.ColorListener {

    private final EditorActivity activity;

    public xt3(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, int color) {
        Bitmap background = Bitmap.createBitmap(activity.b_3.getWidth(), activity.b_3.getHeight(), Bitmap.Config.ARGB_8888);
        background.eraseColor(color);
        activity.b_3 = background;
        activity.c = 0;
        activity.a_11 = activity.A();
        activity.a_14.setImageBitmap(activity.a_11);
    }
}
