/*
 * Builds a sub-region's manual link from the active Wi-Fi soundbar held by the base connector,
 * appending the whole nickname as csSalesCode when it is non-empty and the sub-region allows it,
 * then hands the link to the view; release drops the view reference.
 */
package app.manual;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import app.device3.BaseWifiDeviceConnector;

public class WifiSalesPresenter extends BaseWifiDeviceConnector implements SubRegionPresenter {

    private WebLinkView view;

    public WifiSalesPresenter(final WebLinkView view) {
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
    public void openRegionLink(final ManualSubRegionItem.SubRegion subRegion) {
        String link = subRegion.getManualWebLink();

        final SoundbarDevice device = activeDevice;

        if (device != null && device.nickname != null && !device.nickname.isEmpty() && subRegion.canUseModelMacro()) {
            link = link.concat("?csSalesCode=").concat(activeDevice.nickname);
        }

        view.openUrl(link);
    }
}
