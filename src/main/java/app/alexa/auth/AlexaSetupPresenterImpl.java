package app.alexa.auth;

import android.content.Context;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.AvsMetadataResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import java.net.InetSocketAddress;

import org.json.JSONException;
import org.json.JSONObject;

import app.device3.BaseWifiDeviceConnector;

/**
 * Setup presenter: listens for device metadata, runs authorization, and forwards the resulting
 * code to the device.
 */
public class AlexaSetupPresenterImpl extends BaseWifiDeviceConnector implements AlexaSetupPresenter {

    /**
     * Reply types listened for; the same array is passed again on unbind.
     */
    private static final MessageType[] SOCKET_TYPES = new MessageType[]{MessageType.AVS_AUTH_DATA, MessageType.AVS_META_DATA};

    private AlexaSetupView view;
    private w.b authService;

    private final v.c_2 authListener = new v.c_2() {
        @Override
        public void c(t.c_2 authError) {
            lc.a_2.f("AuthError during authorization");
        }

        @Override
        public void h(v.a_2 cancellation) {
            lc.a_2.f("User cancelled authorization");
        }

        @Override
        public void b(v.e_2 result) {
            final String authorizationCode = result.a();
            final String redirectUri = result.c();
            final String clientID = result.b();
            final String codeChallenge = result.d() != null ? result.d().c() : "";
            lc.a_2.f("authorizationCode received");
            lc.a_2.f("redirectUri : %s", redirectUri);
            lc.a_2.f("clientId : %s", clientID);

            // The code is forwarded, and the view moved on, only while a device is connected;
            // otherwise the result is dropped.
            if (isConnected()) {
                wifiService.sendAvsAuthData(activeDevice, authorizationCode, clientID, redirectUri, codeChallenge);
                view.onLoginSuccess2();
            }
        }
    };

    public AlexaSetupPresenterImpl(AlexaSetupView view) {
        this.view = view;
    }

    /**
     * Replies from any device but the active one are ignored.
     */
    private void onDeviceResponse(InetSocketAddress address, WiFiDeviceResponse response) {
        if (activeDevice != null && activeDevice.getAddress().equals(address)) {
            if (response instanceof AvsMetadataResponse) {
                view.onMetaData2((AvsMetadataResponse) response);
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
    public void onServiceReady() {
        // Sockets open only if the service is bound; authorization setup runs either way.
        if (wifiService != null) {
            wifiService.openSockets(SOCKET_TYPES, deviceListener);
        }
        authService = w.b.e(context);
        authService.p(authListener);
        authService.m();
    }

    @Override
    public void destroy() {
        view = null;
        super.destroy();
    }

    @Override
    public void requestAuthorization(final String serialNumber, final String productId, final String codeChallenge, final String deviceFriendlyName) {
        // Before onServiceReady or after unbind this is null and the request is dropped.
        if (authService != null) {
            final JSONObject scopeData = new JSONObject();
            final JSONObject productInstanceAttributes = new JSONObject();
            try {
                productInstanceAttributes.put("deviceSerialNumber", serialNumber);
                // TextUtils.isEmpty covers null too, so an absent name is left out of the
                // attributes.
                if (!TextUtils.isEmpty(deviceFriendlyName)) {
                    productInstanceAttributes.put("deviceFriendlyName", deviceFriendlyName);
                }
                scopeData.put("productInstanceAttributes", productInstanceAttributes);
                scopeData.put("productID", productId);
                // "S256" marks codeChallenge as the SHA-256 form of the PKCE code verifier.
                v.b.a(new v.d_2.a_2(authService).a(v.h_2.a("alexa:all", scopeData)).c(v.d_2.b.AUTHORIZATION_CODE).d(codeChallenge, "S256").b());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void continueSetup() {
        if (isConnected()) {
            // The reply comes back through deviceListener as an AvsMetadataResponse.
            wifiService.requestAvsMetaData(activeDevice);
        }
    }

    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            wifiService.connectAllDevices(SOCKET_TYPES, deviceListener);
        }
        if (authService != null) {
            authService.q(authListener);
        }
        // Cleared so requestAuthorization does nothing until onServiceReady sets it again.
        authService = null;
        super.unbindService(context);
    }
}
