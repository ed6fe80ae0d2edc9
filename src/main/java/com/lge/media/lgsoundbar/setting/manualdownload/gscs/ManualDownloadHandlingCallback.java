/*
 * Lets a caller be told to halt the manual download process.
 */
package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

public interface ManualDownloadHandlingCallback {
    void stopManualDownloadProcess();
}
