/*
 * Callbacks the manual repository uses for actions, download percent and viewer checks.
 */
package app.api;

public interface ManualProgressListener {
    void onManualAction(ManualRepository.ManualActionType manualActionType);

    void onDownloadProgress(int progress);

    boolean isPdfViewerAvailable();
}
