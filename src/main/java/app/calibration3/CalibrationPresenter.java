/*
 * Connects the device service to the calibration screen. When its service connects it opens the
 * view-info sockets, drops responses not from the active device, and turns each calibration
 * view-info response into at most one ThresholdListener callback. In the other direction,
 * showStart, showDone and setStartEnabled send requests for activeDevice, while isRunning and
 * isCancelled read that device's calibration status. rearEnabled, set through setError, decides
 * whether rear errors are forwarded.
 */
package app.calibration3;

import android.content.Context;

import app.calibration4.CalibrationError;
import app.calibration4.CalibrationState;
import app.calibration4.CalibrationView;
import app.calibration4.ThresholdListener;
import app.device3.BaseWifiDeviceConnector;
import logging.Logger;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.CalibrationViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import java.net.InetSocketAddress;

public class CalibrationPresenter extends BaseWifiDeviceConnector implements CalibrationView {
    /**
     * The message types opened in onServiceConnected and passed again in unbindService.
     */
    private static final MessageType[] VIEW_INFO_TYPES = {
            MessageType.SETTING_VIEW_INFO,
            MessageType.CALIBRATION_VIEW_INFO,
    };

    public CalibrationPresenter(ThresholdListener view) {
        this.view = view;
    }

    /**
     * One listener object is kept, so the same instance goes to openSockets and to
     * connectAllDevices.
     */
    private final SpeakerDiscoveryManager.ResponseListener responseListener = (address, response) -> onCalibrationResponse(address, response);

    private ThresholdListener view;
    private boolean rearEnabled;

    private void onCalibrationResponse(InetSocketAddress address, WiFiDeviceResponse response) {
        // Responses from any device other than activeDevice are ignored, and so is everything
        // while no device is active.
        if (activeDevice != null && activeDevice.getAddress().equals(address)) {
            if (response instanceof CalibrationViewInfoResponse) {
                CalibrationViewInfoResponse calibrationResponse = (CalibrationViewInfoResponse) response;
                // Fields are checked in a fixed priority, so one response triggers at most one
                // callback. Brarolin and mic status need both values present.
                if (calibrationResponse.isBrarolinConnected() != null && calibrationResponse.isMicMuted() != null) {
                    view.onBrarolinAndMicStatus(calibrationResponse.isBrarolinConnected(), calibrationResponse.isMicMuted());
                } else if (calibrationResponse.isStarted() != null) {
                    view.setActive(calibrationResponse.isStarted());
                } else if (calibrationResponse.isError() != null) {
                    view.onToggle(calibrationResponse.isError());
                } else if (rearEnabled && calibrationResponse.getRearError() != null) {
                    Logger.info("rearError : %s", CalibrationError.fromStatus(calibrationResponse.getRearError()));
                    // The switch only logs. Every rear status, listed or not, reaches setLevel
                    // below.
                    switch (CalibrationError.fromStatus(calibrationResponse.getRearError())) {
                        case ERROR_REVERSE:
                        case ERROR_BRAROLIN_VERIFICATION_FAILED:
                        case ERROR_REAR_VERIFICATION_FAILED:
                        case ERROR_TWO_PHONE_SET_CALIBRATION:
                            break;
                        default:
                            Logger.info("error brarolin rear verification failed or default");
                            break;
                    }
                    view.setLevel(calibrationResponse.getRearError());
                }
            }
        }
    }

    @Override
    protected void onNoDeviceFound() {
        if (view != null) {
            // After release the view is null, and nothing is called.
            view.refresh();
        }
    }

    @Override
    public void showStart() {
        if (isConnected()) {
            // Nothing is sent while disconnected.
            wifiService.requestCalibrationInfo(activeDevice);
        }
    }

    @Override
    public void setStartEnabled(boolean enabled){
        wifiService.setMicSupport(activeDevice, enabled);
    }

    @Override
    public boolean isRunning() {
        // Only CALIBRATED counts as running; the calibrating steps are reported by isCancelled
        // instead.
        return CalibrationState.fromStatus(activeDevice.calibrationStatus) == CalibrationState.CALIBRATED;
    }

    @Override
    public void release() {
        // Cleared before the base release, so onNoDeviceFound no longer calls into the fragment.
        view = null;
        super.release();
    }

    @Override
    public void showDone() {
        if (isConnected()) {
            wifiService.initializeCalibration(activeDevice);
        }
    }

    @Override
    public void setError(boolean rearEnabled) {
        this.rearEnabled = rearEnabled;
    }

    @Override
    public void onServiceConnected() {
        // Read into a local once, so the null check and the call use the same reference.
        WiFiDeviceService wifiService = this.wifiService;
        if (wifiService != null) {
            wifiService.openSockets(VIEW_INFO_TYPES, responseListener);
        }
    }

    @Override
    public void unbindService(Context context) {
        WiFiDeviceService wifiService = this.wifiService;
        if (wifiService != null) {
            // Called with the same types and listener as openSockets, before the base class
            // unbinds.
            wifiService.connectAllDevices(VIEW_INFO_TYPES, responseListener);
        }
        super.unbindService(context);
    }

    @Override
    public boolean isCancelled() {
        // Example: a device in CALIBRATING_SECOND_STEP gives true here and false from isRunning.
        return CalibrationState.fromStatus(activeDevice.calibrationStatus) == CalibrationState.CALIBRATING_FIRST_STEP
                || CalibrationState.fromStatus(activeDevice.calibrationStatus) == CalibrationState.CALIBRATING_SECOND_STEP
                ;
    }
}
