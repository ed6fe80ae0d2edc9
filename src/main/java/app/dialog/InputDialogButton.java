package app.dialog;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * A button of the text input dialog; a tap is given the text typed so far.
 */
public class InputDialogButton {
    public final int textResId;
    public final Listener listener;

    public InputDialogButton(@StringRes int textResId, Listener listener) {
        this.textResId = textResId;
        this.listener = listener;
    }

    public interface Listener {
        void onClick(AlertDialog dialog, String text);
    }
}
