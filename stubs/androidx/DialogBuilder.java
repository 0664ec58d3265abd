package androidx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Stand-in for the list and input dialog builder library, written on the platform's AlertDialog:
 * only the members the editor calls.
 */
public class DialogBuilder {

    /** Gets the index of the tapped item. */
    public interface ListCallback {
        void onSelection(DialogInterface dialog, int index);
    }

    /** Gets the text typed in, on OK. */
    public interface InputCallback {
        void onInput(DialogInterface dialog, CharSequence input);
    }

    private final Context context;
    private CharSequence[] items;
    private int itemColor;

    public CharSequence title;
    public ListCallback itemsCallback;
    public ListAdapter adapter;
    /** Layout manager of the adapter's list: not used here. */
    public Object layoutManager;
    public CharSequence negativeText;
    public boolean cancelable;
    public InputCallback inputCallback;
    public CharSequence inputPrefill, inputHint;
    public boolean inputAllowEmpty;
    public int inputType;
    /** Not used here. */
    public float a_13;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder items(CharSequence... items) {
        this.items = items;
        return this;
    }

    public DialogBuilder itemColor(int color) {
        itemColor = color;
        return this;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setNegativeButton(negativeText, null)
                .setCancelable(cancelable);
        if (items != null) {
            builder.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.select_dialog_item, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextColor(itemColor);
                    return view;
                }
            }, (dialog, which) -> itemsCallback.onSelection(dialog, which));
        } else if (adapter != null) {
            // The adapter's rows handle their own taps.
            builder.setAdapter(adapter, null);
        }
        if (inputCallback != null) {
            EditText input = new EditText(context);
            input.setInputType(inputType);
            input.setHint(inputHint);
            input.setText(inputPrefill);
            builder.setView(input).setPositiveButton(android.R.string.ok, (dialog, which) -> {
                // In this stub, empty text with inputAllowEmpty false just closes the dialog
                // without a callback; the library instead keeps OK disabled until something is
                // typed.
                if (inputAllowEmpty || input.length() > 0) {
                    inputCallback.onInput(dialog, input.getText());
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
