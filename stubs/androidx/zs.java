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
public class zs {

    /** Gets the index of the tapped item. */
    public interface ListCallback {
        void a(DialogInterface dialog, int index);
    }

    /** Gets the text typed in, on OK. */
    public interface InputCallback {
        void a(DialogInterface dialog, CharSequence input);
    }

    private final Context context;
    private CharSequence[] items;
    private int itemColor;

    public CharSequence a_6;
    public ListCallback a;
    public ListAdapter a_3;
    /** Layout manager of the adapter's list: not used here. */
    public Object a_4;
    public CharSequence c;
    public boolean c_4;
    public InputCallback a_5;
    public CharSequence d, e;
    public boolean d_2;
    public int k;
    /** Not used here. */
    public float a_13;

    public zs(Context context) {
        this.context = context;
    }

    public zs b(CharSequence... items) {
        this.items = items;
        return this;
    }

    public zs a(int color) {
        itemColor = color;
        return this;
    }

    public AlertDialog c() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(a_6)
                .setNegativeButton(c, null)
                .setCancelable(c_4);
        if (items != null) {
            builder.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.select_dialog_item, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextColor(itemColor);
                    return view;
                }
            }, (dialog, which) -> a.a(dialog, which));
        } else if (a_3 != null) {
            // The adapter's rows handle their own taps.
            builder.setAdapter(a_3, null);
        }
        if (a_5 != null) {
            EditText input = new EditText(context);
            input.setInputType(k);
            input.setHint(e);
            input.setText(d);
            builder.setView(input).setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (d_2 || input.length() > 0) {
                    a_5.a(dialog, input.getText());
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
