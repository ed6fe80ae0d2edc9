/*
 * Connects the Alexa setup screen to the speaker over the Wi-Fi service and to the Amazon
 * authorization SDK. Once the service connects, it opens sockets for auth data and metadata and
 * creates a RequestContext. continueSetup asks the active device for metadata, which returns
 * through deviceListener to the view. The view may then call requestAuthorization. A successful
 * result sends the authorization code, client id, redirect URI and code challenge to the device,
 * then tells the view. unbindService clears the context, so requests made while unbound are
 * dropped.
 */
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
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import timber.log.Timber;

public class AlexaSetupPresenterImpl extends BaseWifiDeviceConnector implements AlexaSetupPresenter {

    /**
     * The same array is passed when the sockets are opened and again at unbind.
     */
    private static final MessageType[] SOCKET_TYPES = new MessageType[]{MessageType.AVS_AUTH_DATA, MessageType.AVS_META_DATA};

    private AlexaSetupView view;
    /**
     * Created in onServiceConnected and set to null in unbindService; while it is null no
     * authorization can start.
     */
    private RequestContext authService;

    /**
     * Errors and cancellations are only logged: nothing goes to the device and the view is not
     * told, so the screen stays where it was.
     */
    private final AuthorizeListener authListener = new AuthorizeListener() {
        @Override
        public void onError(AuthError authError) {
            Timber.i("AuthError during authorization");
        }

        @Override
        public void onCancel(AuthCancellation cancellation) {
            Timber.i("User cancelled authorization");
        }

        @Override
        public void onSuccess(AuthorizeResult result) {
            final String authorizationCode = result.getAuthorizationCode();
            final String redirectUri = result.getRedirectURI();
            final String clientID = result.getClientId();
            // Falls back to an empty string when the result has no request attached.
            final String codeChallenge = result.getRequest() != null ? result.getRequest().getCodeChallenge() : "";
            Timber.i("authorizationCode received");
            Timber.i("redirectUri : %s", redirectUri);
            Timber.i("clientId : %s", clientID);

            // If the device link has dropped, the code is discarded and the view does not advance.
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
     * Only responses from the active device's address reach the view, and of those only metadata;
     * auth data replies arriving on the other socket are ignored here.
     */
    private void onDeviceResponse(InetSocketAddress address, WiFiDeviceResponse response) {
        if (activeDevice != null && activeDevice.getAddress().equals(address)) {
            if (response instanceof AvsMetadataResponse) {
                view.onMetaData2((AvsMetadataResponse) response);
            }
        }
    }

    /**
     * Kept in a field so the same listener object is handed over both in onServiceConnected and in
     * unbindService.
     */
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
        // A fresh context is made on every service connection, and the listener is registered on
        // it before onResume is called.
        authService = RequestContext.create(context);
        authService.registerListener(authListener);
        authService.onResume();
    }

    @Override
    public void release() {
        // With the view cleared, onNoDeviceFound skips its refresh call.
        view = null;
        super.release();
    }

    @Override
    public void requestAuthorization(final String serialNumber, final String productId, final String codeChallenge, final String deviceFriendlyName) {
        // Before onServiceConnected or after unbind this is null and the request is dropped.
        if (authService != null) {
            // Builds scope data such as
            // {"productInstanceAttributes":{"deviceSerialNumber":"S1"},"productID":"P1"}; the
            // friendly name is added only when it is non-empty, so null or "" leaves it out.
            final JSONObject scopeData = new JSONObject();
            final JSONObject productInstanceAttributes = new JSONObject();
            try {
                productInstanceAttributes.put("deviceSerialNumber", serialNumber);
                if (!TextUtils.isEmpty(deviceFriendlyName)) {
                    productInstanceAttributes.put("deviceFriendlyName", deviceFriendlyName);
                }
                scopeData.put("productInstanceAttributes", productInstanceAttributes);
                scopeData.put("productID", productId);
                // Requests the alexa:all scope with the authorization-code grant and binds the
                // device's code challenge with the S256 method; the outcome arrives at
                // authListener.
                AuthorizationManager.authorize(new AuthorizeRequest.Builder(authService).addScope(ScopeFactory.scopeNamed("alexa:all", scopeData)).forGrantType(AuthorizeRequest.GrantType.AUTHORIZATION_CODE).withProofKeyParameters(codeChallenge, "S256").build());
            } catch (JSONException e) {
                // On a JSON error authorize is never called, so no callback reaches the view.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void continueSetup() {
        // Does nothing while the device is not connected, so a tap then has no visible effect.
        if (isConnected()) {
            wifiService.requestAvsMetaData(activeDevice);
        }
    }

    @Override
    public void unbindService(Context context) {
        if (wifiService != null) {
            wifiService.connectAllDevices(SOCKET_TYPES, deviceListener);
        }
        // The listener is unregistered so it is not left on a context this presenter no longer
        // holds.
        if (authService != null) {
            authService.unregisterListener(authListener);
        }
        // Cleared so requestAuthorization does nothing until onServiceConnected sets it again.
        authService = null;
        super.unbindService(context);
    }
}
