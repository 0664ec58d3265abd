/*
 * Shows a platform AlertDialog around a square grid of colours, hue across and saturation down at
 * full brightness; a tap records that cell's colour, which OK hands to the listener.
 */
package androidx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour picker dialog library, written on the platform's AlertDialog: a grid of
 * colours to tap, only the members the editor calls.
 */
public class ColorPickerDialogBuilder {

    /** Gets the selected colour, on OK. */
    public interface ColorListener {
        void onColorSelected(DialogInterface dialog, int color);
    }

    private final AlertDialog.Builder builder;
    public final Palette palette;

    public ColorPickerDialogBuilder(Context context) {
        palette = new Palette(context);
        builder = new AlertDialog.Builder(context).setView(palette);
    }

    public ColorPickerDialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(WheelType type) {
        palette.type = type;
        return this;
    }

    /** Leaves out the sliders: this picker has none. */
    public ColorPickerDialogBuilder noSliders() {
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        palette.selected = color;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onColorSelected(dialog, palette.selected));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }

    /** A density x density choice of colours (hue across, saturation down); a tap selects one. */
    public static class Palette extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int density = 8;
        private WheelType type;
        private int selected;

        public Palette(Context context) {
            super(context);
        }

        public void setDensity(int density) {
            this.density = density;
            invalidate();
        }

        private int colorAt(int column, int row) {
            // Value is fixed at 1, so no darker colour can be picked; an initial colour off the
            // grid is returned on OK if no cell is tapped.
            return Color.HSVToColor(new float[] {360.0F * column / density, (row + 1.0F) / density, 1.0F});
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(size, size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = getWidth() / (float) density;
            for (int column = 0; column < density; column++) {
                for (int row = 0; row < density; row++) {
                    int color = colorAt(column, row);
                    // The selected colour is drawn larger than the others.
                    float inset = cell * (color == selected ? 0.02F : 0.15F);
                    float x = column * cell, y = row * cell;
                    paint.setColor(color);
                    if (type == WheelType.CIRCLE) {
                        canvas.drawCircle(x + cell / 2, y + cell / 2, cell / 2 - inset, paint);
                    } else {
                        canvas.drawRect(x + inset, y + inset, x + cell - inset, y + cell - inset, paint);
                    }
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float cell = getWidth() / (float) density;
                selected = colorAt(Math.min((int) (event.getX() / cell), density - 1),
                        Math.min((int) (event.getY() / cell), density - 1));
                invalidate();
            }
            return true;
        }
    }
}
