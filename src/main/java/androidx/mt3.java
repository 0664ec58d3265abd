package androidx;

import frases.amizade.app.frases.activitys.EditorActivity;

/** Cancel button of the picture source dialog: closes it. */
public class mt3 extends st3 {

    public mt3(EditorActivity activity) {
        super(activity);
    }
}
