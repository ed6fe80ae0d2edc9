/*
 * Player screen callback for when the shared player snapshot changes.
 */
package app.player;

import app.device3.DeviceRefreshListener;

public interface PlaybackView extends DeviceRefreshListener {
    void onPlayerDataChanged();
}
