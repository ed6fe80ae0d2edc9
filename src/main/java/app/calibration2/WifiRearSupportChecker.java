/*
 * Answers whether the active Wi-Fi device has left and right rear speakers, and reports back
 * through a CompletionListener. It calls onCompleted once the service connects with an active
 * device, and refresh when no device is found.
 */
package app.calibration2;

import app.calibration4.CompletionListener;
import app.calibration4.ReadyChecker;
import app.device3.BaseWifiDeviceConnector;
import logging.Logger;

import com.lge.media.lgsoundbar.connection.wifi.models.RearSpeakerType;

public class WifiRearSupportChecker extends BaseWifiDeviceConnector implements ReadyChecker {
    private CompletionListener listener;

    public WifiRearSupportChecker(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onNoDeviceFound() {
        if (listener != null) {
            listener.refresh();
        }
    }

    @Override
    public boolean isRearSupported() {
        // Returns false whenever there is no active device, including before the service connects.
        if (activeDevice != null && activeDevice.rearSpeakerType == RearSpeakerType.REAR_L_R_SPT) {
            Logger.debug("isWiFiDeviceSupportedRear() true");
            return true;
        }
        Logger.debug("isWiFiDeviceSupportedRear() false");
        return false;
    }

    @Override
    public void onServiceConnected() {
        if (wifiService == null) {
            return;
        }
        if (activeDevice != null) {
            listener.onCompleted();
        }
    }
}
