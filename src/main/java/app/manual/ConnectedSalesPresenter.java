/*
 * Follows device connect and disconnect messages to keep the inherited device field current, then
 * uses it when a sub-region is chosen to build the manual link and pass it to the view. Once
 * release clears the view, incoming messages are ignored.
 */
package app.manual;

import app.device3.BaseDeviceBinder;

import app.soundbar.spp.ConnectionMessage;

import device.BluetoothDevice2;

public class ConnectedSalesPresenter extends BaseDeviceBinder implements SubRegionPresenter {

    private WebLinkView view;

    public ConnectedSalesPresenter(final WebLinkView view) {
        this.view = view;
    }

    @Override
    public void onServiceConnected() {
        // Do nothing.
    }

    @Override
    public void release() {
        super.release();

        view = null;
    }

    @Override
    public void onMessage(final ConnectionMessage message) {
        // Messages that arrive after release are dropped.
        if (view == null) {
            return;
        }

        final BluetoothDevice2 deviceInfo;

        // Only connect and disconnect change the stored device; any other message type returns
        // without touching it.
        switch (message.type) {
            case DEVICE_DISCONNECTED:
                deviceInfo = null;
                break;
            case DEVICE_CONNECTED:
                deviceInfo = message.deviceInfo;
                break;
            default:
                return;
        }

        device = deviceInfo;
    }

    @Override
    public void openRegionLink(final ManualSubRegionItem.SubRegion subRegion) {
        String link = subRegion.getManualWebLink();

        // The length check keeps substring(3, length - 4) in range: a 10-character name ABCDEFGHIJ
        // gives DEF, and a 7-character name gives an empty code.
        if (device != null && device.getDeviceName() != null && !device.getDeviceName().isEmpty() && device.getDeviceName().length() >= 7 && subRegion.canUseModelMacro()) {
            // The sales code is the device name without its first 3 and last 4 characters.
            link = link.concat("?csSalesCode=").concat(device.getDeviceName().substring(3, device.getDeviceName().length() - 4));
        }

        view.openUrl(link);
    }
}
