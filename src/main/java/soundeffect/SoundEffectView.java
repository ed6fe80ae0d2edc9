/*
 * Lets the presenter redraw the list and show a message.
 */
package soundeffect;

import app.device3.DeviceRefreshListener;

public interface SoundEffectView extends DeviceRefreshListener {
    void onItemsChanged();

    void showMessage();
}
