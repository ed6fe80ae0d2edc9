/*
 * Bridges calibration messages from a Wi-Fi device to a LevelListener and sends tone and enable
 * commands back to the device. Once the service is connected, it opens sockets for two view-info
 * message types and forwards each calibration reply from the active device to the listener. On
 * unbind it passes the same types and listener to the service again before the base unbind runs.
 * Commands are dropped while not connected.
 */
package app.calibration;

import android.content.Context;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.CalibrationViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import java.net.InetSocketAddress;

import app.calibration4.CalibrationState;
import app.calibration4.LevelListener;
import app.calibration4.VolumeControl;
import app.device3.BaseWifiDeviceConnector;
import app.device3.DeviceRefreshListener;

import logging.Logger;

public class CalibrationPresenter extends BaseWifiDeviceConnector implements VolumeControl {

    private static final MessageType[] VIEW_INFO_TYPES = {MessageType.SETTING_VIEW_INFO, MessageType.CALIBRATION_VIEW_INFO};

    private LevelListener levelListener;

    public CalibrationPresenter(LevelListener listener) {
        levelListener = listener;
    }

    private final SpeakerDiscoveryManager.ResponseListener responseListener = (address, message) -> {
        onDeviceResponse(address, message);
    };

    /**
     * Replies from any other address, or of any other type, are ignored. Only the first non-null
     * field is forwarded, in the order play status, applied, error. For example, a reply with play
     * status 1 and applied true only reaches setLevel(1).
     */
    private void onDeviceResponse(InetSocketAddress address, WiFiDeviceResponse message) {
        if ((activeDevice != null) && (activeDevice.getAddress().equals(address))) {
            if (message instanceof CalibrationViewInfoResponse) {
                Logger.debug("received Message");
                CalibrationViewInfoResponse info = (CalibrationViewInfoResponse) message;
                if (info.getPlayStatus() != null) {
                    levelListener.setLevel(info.getPlayStatus());
                } else if (info.isApplied() != null) {
                    levelListener.setFlag(info.isApplied());
                } else if (info.isError() != null) {
                    levelListener.onToggle(info.isError());
                }
            }
        }
    }

    @Override
    public void release() {
        // Cleared before the base release. onNoDeviceFound checks for this null before calling the
        // listener.
        levelListener = null;

        super.release();
    }

    @Override
    public void setVolume(int playStatus) {
        // When not connected, the request is silently dropped; setMute behaves the same way.
        if (isConnected()) {
            wifiService.playCalibrationTone(activeDevice, playStatus);
        }
    }

    @Override
    public void setMute(boolean disabled) {
        if (isConnected()) {
            wifiService.setCalibrationEnabled(activeDevice, disabled);
        }
    }

    /**
     * A device already flagged with a calibration error sends the listener to the error path at
     * once. A device already CALIBRATED makes the listener close. Otherwise the screen waits for
     * socket messages.
     */
    @Override
    public void onServiceConnected() {
        Logger.debug("postProcessServiceConnected()");

        if (wifiService != null) {
            wifiService.openSockets(VIEW_INFO_TYPES, responseListener);
        }

        if (activeDevice != null) {
            if (activeDevice.calibrationError) {
                levelListener.onToggle(true);
            } else if (CalibrationState.fromStatus(activeDevice.calibrationStatus) == CalibrationState.CALIBRATED) {
                Logger.debug("FINISH VIEW!");
                levelListener.refresh();
            }
        } else {
            Logger.warn("wifidevice null!");
        }
    }

    @Override
    protected void onNoDeviceFound() {
        DeviceRefreshListener listener = levelListener;
        if (listener != null) {
            listener.refresh();
        }
    }

    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            wifiService.connectAllDevices(VIEW_INFO_TYPES, responseListener);
        }

        super.unbindService(context);
    }
}
