/*
 * Callbacks the setup presenter drives: login success after the auth code is sent, and each
 * metadata reply from the active device.
 */
package app.alexa.auth;

import app.device3.DeviceRefreshListener;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.AvsMetadataResponse;

public interface AlexaSetupView extends DeviceRefreshListener {

    void onLoginSuccess2();

    void onMetaData2(AvsMetadataResponse response);
}
