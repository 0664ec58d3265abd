/*
 * Inherits DialogButtonListener's plain dismiss and adds no behaviour of its own.
 */
package androidx;

import frases.amizade.app.frases.activitys.EditorActivity;

/** Cancel button of the colour pickers: closes the picker. */
public class ColorCancelListener extends DialogButtonListener {

    public ColorCancelListener(EditorActivity activity) {
        super(activity);
    }
}
