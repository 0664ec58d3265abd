package androidx;

import frases.amizade.app.frases.activitys.EditorActivity;

/** Cancel button of the colour pickers: closes the picker. */
public class wt3 extends st3 {

    public wt3(EditorActivity activity) {
        super(activity);
    }
}
