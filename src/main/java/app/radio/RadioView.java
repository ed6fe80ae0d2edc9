/*
 * Callbacks the radio presenters make to update the screen after device replies and user actions;
 * refresh is inherited from DeviceRefreshListener.
 */
package app.radio;

import app.device3.DeviceRefreshListener;

public interface RadioView extends DeviceRefreshListener {
    void refreshPresetList();
    void onPresetStored();
    void onStoreFull();
    void onStoreUnknownError();
    void onPresetDeleted();
    void clearPresets();

    void onPresetDeleteRequested(int index);
    void onPresetClearFailed();
}
