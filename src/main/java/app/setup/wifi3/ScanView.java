/*
 * Screen updates that the scan presenter drives: status, results, failure, completion.
 */
package app.setup.wifi3;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

public interface ScanView {
    void showStatusText(String status);
    void showScanResults();
    void showFailPage();
    void showCompletePage(SoundbarDevice device);
}
