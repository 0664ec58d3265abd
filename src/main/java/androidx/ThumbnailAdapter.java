/*
 * Feeds the gallery grid from the list of bundled images: each cell shows the entry's thumbnail
 * drawable, with the entry's name as its content description.
 */
package androidx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import frases.amizade.app.frases.activitys.EditorActivity;

import java.util.ArrayList;

/** The gallery grid: one thumbnail a cell. */
public class ThumbnailAdapter extends BaseAdapter {

    private final ArrayList<BundledImage> list;
    private final EditorActivity activity;

    public ThumbnailAdapter(ArrayList<BundledImage> list, EditorActivity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            // 72 dp converted to pixels; at a density of 2, each cell is 144 px square.
            int size = (int) (72 * activity.getResources().getDisplayMetrics().density);
            view = new ImageView(activity);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // Centre crop fills the square cell and trims thumbnails that are not square.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Set on every bind, so a recycled cell never keeps the previous entry's image or name.
        view.setImageResource(list.get(position).thumbnail);
        view.setContentDescription(list.get(position).name);
        return view;
    }
}
