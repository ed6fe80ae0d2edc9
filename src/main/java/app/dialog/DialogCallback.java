package app.dialog;

/**
 * What a tap on a dialog's check row does.
 */
public class DialogCallback {
    public final DialogButton.Listener listener;

    public DialogCallback(DialogButton.Listener listener) {
        this.listener = listener;
    }
}
