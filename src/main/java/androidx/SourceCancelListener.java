/*
 * Keeps the base class's dismiss unchanged; only its name separates it from ColorCancelListener.
 */
package androidx;

import frases.amizade.app.frases.activitys.EditorActivity;

/** Cancel button of the picture source dialog: closes it. */
public class SourceCancelListener extends DialogButtonListener {

    public SourceCancelListener(EditorActivity activity) {
        super(activity);
    }
}
