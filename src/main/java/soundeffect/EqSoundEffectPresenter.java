/*
 * Offers two Wi-Fi speaker sound effects, enhanced bass and clear vocal, as toggle items. Once the
 * service connects, it opens sockets for EQ_VIEW_INFO. If the active device already has EQ options
 * the list is built at once; otherwise a GET is sent, and the list is built when a get response
 * carries either value. Any other response from the active device only refreshes the selected
 * flags from the device's cached fields. A click requests the opposite of the cached value and
 * shows a message, and release drops the view so later responses are ignored.
 */
package soundeffect;

import android.content.Context;
import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.SpeakerDiscoveryManager;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.EqViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.EqViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import app.audio2.EnhancementMode;
import app.device3.BaseWifiDeviceConnector;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class EqSoundEffectPresenter extends BaseWifiDeviceConnector implements SoundEffectListPresenter {
    /**
     * The same single message type is used both to open the sockets and in unbindService.
     */
    private static final MessageType[] REQUEST_TYPES = new MessageType[]{MessageType.EQ_VIEW_INFO};
    /**
     * The same list instance is handed to the adapter through getItems, so it is cleared and
     * refilled in place rather than replaced.
     */
    private final List<SoundEffectItem> items;
    private final SpeakerDiscoveryManager.ResponseListener responseListener;
    private SoundEffectView view;

    public EqSoundEffectPresenter(SoundEffectView view) {
        this.items = new ArrayList<>();
        // The listener is kept in a field so one instance goes to both openSockets and
        // connectAllDevices.
        this.responseListener = (address, response) -> onEqViewInfoResponse(address, response);
        this.view = view;
    }

    /**
     * List order is fixed: enhanced bass at position 0, clear vocal at position 1, which the
     * adapter uses as item ids.
     */
    private void populateItems() {
        this.items.clear();
        this.items.add(this.createItemWithListener(EnhancementMode.ENHANCED_BASS, this::onItemClick));
        this.items.add(this.createItemWithListener(EnhancementMode.CLEAR_VOCAL, this::onItemClick));
        this.updateItemStates();
    }

    private void onEqViewInfoResponse(InetSocketAddress socketAddress, WiFiDeviceResponse response) {
        // A response is used only after release has not cleared the view, the active device exists
        // and matches the sender's address, and the type is EqViewInfoResponse.
        if (this.view != null && this.activeDevice != null && this.activeDevice.getAddress().equals(socketAddress) && response instanceof EqViewInfoResponse) {
            EqViewInfoResponse eqViewInfoResponse = (EqViewInfoResponse) response;
            // A cmd that is null, empty or lacks "get" falls to the else branch and only refreshes
            // the selection. A get response with neither value leaves the list as it was.
            if (!TextUtils.isEmpty(eqViewInfoResponse.cmd) && eqViewInfoResponse.cmd.contains("get")) {
                if (eqViewInfoResponse.getEnhancedBass() != null || eqViewInfoResponse.getClearVocal() != null) {
                    this.populateItems();
                }
            } else {
                this.updateItemStates();
            }
        }

    }

    /**
     * Selection comes from the active device's cached clearVocal and enhancedBass fields, not from
     * the response. The view is told to redraw afterwards.
     */
    private void updateItemStates() {
        for (SoundEffectItem item : this.items) {
            if (item.getSoundEffect() == EnhancementMode.CLEAR_VOCAL) {
                item.setSelected(this.activeDevice.clearVocal);
            } else if (item.getSoundEffect() == EnhancementMode.ENHANCED_BASS) {
                item.setSelected(this.activeDevice.enhancedBass);
            }
        }
        SoundEffectView view = this.view;
        if (view != null) {
            view.onItemsChanged();
        }
    }

    @Override
    protected void onNoDeviceFound() {
        this.view.refresh();
    }

    public SoundEffectItem createItemWithListener(EnhancementMode soundEffect, SoundEffectItem.ItemClickListener clickListener) {
        return SoundEffectFactory.createItemWithListener(this, soundEffect, clickListener);
    }

    /**
     * Any effect other than CLEAR_VOCAL is treated as enhanced bass. The item's own selected state
     * is not changed here; it follows once a response triggers updateItemStates.
     */
    public void onItemClick(EnhancementMode soundEffect) {
        if (soundEffect == EnhancementMode.CLEAR_VOCAL) {
            this.wifiService.sendRequest(this.activeDevice.getAddress(), new EqViewInfoRequest.Data().setClearVocal(!this.activeDevice.clearVocal).build());
        } else {
            this.wifiService.sendRequest(this.activeDevice.getAddress(), new EqViewInfoRequest.Data().setEnhancedBass(!this.activeDevice.enhancedBass).build());
        }
        this.view.showMessage();
    }

    @Override
    public List<SoundEffectItem> getItems() {
        return this.items;
    }

    @Override
    public void release() {
        super.release();
        this.view = null;
    }

    @Override
    public void onServiceConnected() {
        // Sockets are opened before the GET, so the reply can reach responseListener.
        this.wifiService.openSockets(REQUEST_TYPES, this.responseListener);
        if (this.activeDevice != null) {
            if (this.activeDevice.hasEqOptions) {
                this.populateItems();
            } else {
                this.wifiService.sendRequest(this.activeDevice.getAddress(), new EqViewInfoRequest(WiFiDeviceRequest.COMMAND.GET));
            }
        }
    }

    @Override
    public SoundEffectItem createItem(EnhancementMode soundEffect) {
        return SoundEffectFactory.createItem(this, soundEffect);
    }

    @Override
    public void unbindService(Context context) {
        if (this.wifiService != null) {
            this.wifiService.connectAllDevices(REQUEST_TYPES, this.responseListener);
        }
        super.unbindService(context);
    }
}
