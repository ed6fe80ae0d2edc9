/*
 * Lists the calls a settings screen must answer: item and sound mode selection, errors,
 * navigation, dialogs, pickers, advanced options, device name and volume display, and opening
 * images and documents by Uri. Device refresh callbacks come from DeviceRefreshListener.
 */
package app.adapter;

import android.net.Uri;

import app.api.ManualRepository;

import app.audio2.SoundMode;

import app.device3.DeviceRefreshListener;

public interface SettingsView extends DeviceRefreshListener {
    void onItemSelected(final SettingItem.SettingItemType item);
    void onSettingChanged(final SoundMode item);
    void showErrorMessage(final String message);
    void setSoundEnabled(boolean enable);
    void applyConfig(final ManualRepository.ManualActionType actionType);
    void navigateBack();
    void finishScreen();
    void dismissDialog();
    void showDialog();
    void resetSettings();
    void showSettings();
    void refreshSettings();
    void showPicker();
    void onStart2();
    void onStop2();
    void loadImage(Uri uri);
    void showAdvancedOptions();
    void showDeviceName(final String name);
    void setVolumeLevel(final int level);
    void openDocument(Uri uri);
}
