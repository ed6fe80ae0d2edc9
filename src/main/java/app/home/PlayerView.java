/*
 * Defines the player screen operations a caller can invoke: playback and mute control, power,
 * sound mode and input source, Bluetooth pairing and connection, update and manual-download
 * dialogs, and player images. It extends DeviceRefreshListener, so an implementation also receives
 * that listener's device refresh calls. Nothing here fixes an order of calls; each method is a
 * single independent request to the screen.
 */
package app.home;

import android.bluetooth.BluetoothDevice;
import android.net.Uri;

import app.api.ManualRepository;
import app.device3.DeviceRefreshListener;

public interface PlayerView extends DeviceRefreshListener {

    void showNetworkState();

    void setPlaybackPosition(int duration, int total);

    void setPowerState(boolean on);

    void startPlayback();

    void stopPlayback();

    void pausePlayback();

    void showAppUpdateDialog();

    void resumePlayback();

    void showMemoryCheckFragment();

    void stopManualDownloadProcess();

    void gotoBluetoothExceptionPage();

    void mute();

    void unmute();

    void toggleMute();

    void refreshStatus();

    void playItem(HomeAdditionalItem item);

    void setPlayerImage(Uri imageUri);

    /**
     * Takes the DeviceInfo to switch to, which carries either a Wi-Fi or a Bluetooth address
     * depending on its type.
     */
    void changeDevice(DeviceInfo deviceInfo);

    void setSoundMode(int mode);

    void setInputSource(int source);

    void showConnecting();

    void showEmergencyUpdateDialog();

    void pairBluetooth(BluetoothDevice bluetoothDevice);

    void disconnect();

    void connectBluetooth(BluetoothDevice selectedDeviceFromDevice);

    void loadImage(Uri icon);

    void showPlayerControls();

    void showLoadingDialogForManualDownload();

    void setListener(ManualRepository.ManualActionType manual);

    void hidePlayer();
}
