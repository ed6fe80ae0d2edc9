package app.firmware;

import app.soundbar.spp.SoundbarDevice;

/**
 * The second argument of showVersionCheckResult receives the reactivated flag given to
 * startVersionCheck.
 */
public interface FirmwareView {
    void showVersionCheckResult(SoundbarDevice device, boolean success);

    void hideDownloadError();

    void showDownloadError(SoundbarDevice device);

    void hideProgress();

    void showDownloadComplete(SoundbarDevice device);

    void showProgress(SoundbarDevice device, int progress);

    void showImageReady();
}
