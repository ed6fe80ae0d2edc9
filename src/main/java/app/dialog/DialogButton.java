package app.dialog;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * A dialog button: its label, an optional description read out with the label (0 for none), and
 * what a tap does.
 */
public class DialogButton {
    public final int textResId;
    public final int descriptionResId;
    public final Listener listener;

    public DialogButton(@StringRes int textResId, Listener listener) {
        this(textResId, 0, listener);
    }

    public DialogButton(@StringRes int textResId, @StringRes int descriptionResId, Listener listener) {
        this.textResId = textResId;
        this.descriptionResId = descriptionResId;
        this.listener = listener;
    }

    public interface Listener {
        void onClick(AlertDialog dialog);
    }
}
