/*
 * Backs the font dialog's list from two parallel lists, one of display names and one of font file
 * paths. Each row shows its name in the typeface loaded from its path. A tap stores that path in
 * the editor, re-renders the preview and closes the font dialog.
 */
package androidx;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import frases.amizade.app.frases.activitys.EditorActivity;

import java.util.List;

/** The font dialog: each font's name in its own typeface; a tap draws the phrase in it. */
public class FontListAdapter extends BaseAdapter {

    private final EditorActivity activity;
    /**
     * The two lists must have equal length and matching order, since getCount uses names alone and
     * a row's path is looked up by the same position.
     */
    private final List<String> names, paths;

    public FontListAdapter(EditorActivity activity, List<String> names, List<String> paths) {
        this.activity = activity;
        this.names = names;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String path = paths.get(position);
        view.setText(names.get(position));
        view.setTypeface(Typeface.createFromFile(path));
        // The listener is replaced on every bind, so a recycled row taps through to its current
        // path rather than a stale one.
        view.setOnClickListener(v -> {
            activity.fontPath = path;
            activity.editedImage = activity.renderImage();
            activity.imageView.setImageBitmap(activity.editedImage);
            activity.fontDialog.dismiss();
        });
        return view;
    }
}
