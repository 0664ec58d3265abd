/*
 * On a gallery tap, sets the tapped entry's full picture id as the background, re-renders through
 * the bundled-image path and closes the gallery.
 */
package androidx;

import android.view.View;
import android.widget.AdapterView;

import frases.amizade.app.frases.activitys.EditorActivity;

import java.util.ArrayList;

/** A tap in the gallery grid: that picture becomes the background. */
public class ThumbnailClickListener implements AdapterView.OnItemClickListener {

    private final EditorActivity activity;
    private final ArrayList<BundledImage> list;

    public ThumbnailClickListener(EditorActivity activity, ArrayList<BundledImage> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes this list directly, so it must be the same list the grid's
        // adapter shows.
        activity.backgroundResource = list.get(position).picture;
        activity.editedImage = activity.renderBundledImage();
        activity.imageView.setImageBitmap(activity.editedImage);
        activity.galleryDialog.dismiss();
    }
}
