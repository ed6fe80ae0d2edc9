/*
 * Backs the confirm screen. After the Wi-Fi service connects, it opens the auth data socket, and
 * confirm sends a logout to the active device when connected. Device responses are filtered to the
 * active device's address. Release clears the view, so onNoDeviceFound no longer finishes the
 * screen.
 */
package app.alexa.auth;

import android.content.Context;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.AvsAuthDATAResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import java.net.InetSocketAddress;

import app.device3.BaseWifiDeviceConnector;

public class ConfirmPresenterImpl extends BaseWifiDeviceConnector implements ConfirmPresenter {

    /**
     * Only the auth data type is opened here, while the setup presenter also opens metadata.
     */
    private static final MessageType[] SOCKET_TYPES = new MessageType[]{MessageType.AVS_AUTH_DATA};

    private ConfirmView view;

    public ConfirmPresenterImpl(ConfirmView view) {
        this.view = view;
    }

    private void onDeviceResponse(InetSocketAddress address, WiFiDeviceResponse response) {
        // Responses from any other address are ignored.
        if (activeDevice != null && activeDevice.getAddress().equals(address)) {
            if (response instanceof AvsAuthDATAResponse) {
                // Auth data responses are received but not acted on.
            }
        }
    }

    private final SpeakerDiscoveryManager.ResponseListener deviceListener = this::onDeviceResponse;

    @Override
    protected void onNoDeviceFound() {
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void onServiceConnected() {
        if (wifiService != null) {
            wifiService.openSockets(SOCKET_TYPES, deviceListener);
        }
    }

    @Override
    public void release() {
        view = null;
        super.release();
    }

    @Override
    public void confirm() {
        if (isConnected()) {
            // Skipped when not connected, yet the fragment still finishes the activity right after
            // calling confirm.
            wifiService.sendAvsLogout(activeDevice);
        }
    }

    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            wifiService.connectAllDevices(SOCKET_TYPES, deviceListener);
        }
        super.unbindService(context);
    }
}
