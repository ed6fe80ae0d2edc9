/*
 * Lets the item provider reach its screen: redraw the list, show the log-erased message, or open
 * another debug screen.
 */
package app.debug;

public interface DebugScreenCallback {
    void onDataChanged();

    void showMessage();

    void openDebugScreen(DebugUiType model);
}
