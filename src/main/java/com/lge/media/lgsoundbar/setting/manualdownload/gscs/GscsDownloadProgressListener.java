/*
 * Callbacks a manual download uses to report progress, request a dialog type, and check for a PDF
 * viewer.
 */
package com.lge.media.lgsoundbar.setting.manualdownload.gscs;

public interface GscsDownloadProgressListener {
    void onDownloading(int progress);
    void showManualDownloadDialog(GscsClientUtils.DialogType dialogType);
    boolean preCheckPDFViewer();
}
