/*
 * The contract the Bluetooth and Wi-Fi radio presenters implement: it exposes the shared
 * RadioUiData, seeking and tuning, the FM mode, and preset actions, and it inherits the service
 * lifecycle callbacks of ServiceLifecycle.
 */
package app.radio;

import app.device3.ServiceLifecycle;

public interface RadioPresenter extends ServiceLifecycle {
    RadioUiData getUiData();
    void beginFastForward();
    void togglePlayPause();
    DeviceRadioPreset createPreset(boolean isFm, int index, String name, boolean isDeletable);
    void deletePreset(int index);
    void endFastForward();
    void setStereo();
    void setMono();
    void nextTrack();
    void switchSource();
    void beginRewind();
    void endRewind();
    void previousTrack();
}
