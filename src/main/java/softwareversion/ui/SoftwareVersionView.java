/*
 * Callbacks presenters use to redraw, leave the screen, open update screens and read the check
 * state.
 */
package softwareversion.ui;

import app.audio2.ScreenId;
import app.device3.DeviceRefreshListener;

public interface SoftwareVersionView extends DeviceRefreshListener {

    void updateView();

    void showUpdateNotice();

    void openFirmwareUpdate(ScreenId type);

    void showWifiError();

    String getPeruCheckState();
}
