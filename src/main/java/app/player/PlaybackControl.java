/*
 * Operations a player screen calls on its presenter: connection and refresh callbacks, play, skip
 * and begin/end scan requests, repeat and shuffle changes, folder browsing, and reading the
 * current UI snapshot.
 */
package app.player;

import app.device3.ServiceLifecycle;

public interface PlaybackControl extends ServiceLifecycle {

    void onDisconnected();

    void onConnected();

    void onPlayerUiRefresh();

    void requestPlayPause2();

    void requestStartBackwardScan2();

    void requestForward2();

    void toggleShuffleMode2();

    void startFolderBrowserActivity2();

    void nextRepeatMode2();

    void requestBackward2();

    void requestEndBackwardScan2();

    PlayerUiData getPlayerState();

    void requestStartForwardScan2();

    void requestEndForwardScan2();
}
