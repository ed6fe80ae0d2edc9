/*
 * Screen callbacks FirmwareUpdater drives for version-check results, download progress, completion
 * and errors, and a ready model image.
 */
package app.firmware;

import device.BluetoothDevice2;

public interface FirmwareView {
    void showVersionCheckResult(BluetoothDevice2 device, boolean success);

    void hideDownloadError();

    void showDownloadError(BluetoothDevice2 device);

    void hideProgress();

    void showDownloadComplete(BluetoothDevice2 device);

    void showProgress(BluetoothDevice2 device, int progress);

    void showImageReady();
}
