package androidx;

import android.view.View;
import android.widget.AdapterView;

import frases.amizade.app.frases.activitys.EditorActivity;

import java.util.ArrayList;

/** A tap in the gallery grid: that picture becomes the background. */
public class rt3 implements AdapterView.OnItemClickListener {

    private final EditorActivity activity;
    private final ArrayList<wv3> list;

    public rt3(EditorActivity activity, ArrayList<wv3> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.c = list.get(position).c;
        activity.a_11 = activity.z();
        activity.a_14.setImageBitmap(activity.a_11);
        activity.a_16.dismiss();
    }
}
