/*
 * Wi-Fi counterpart of the guide presenter. It forwards the service connection, reports ready when
 * the active device is a legacy model, and asks the listener to refresh when no device is found.
 */
package app.brarolin;

import app.device3.BaseWifiDeviceConnector;
import soundcheck.ReadyCheckable;
import soundcheck.Refreshable;

public class WifiBrarolinGuidePresenter extends BaseWifiDeviceConnector implements ReadyCheckable {
    private Refreshable listener;

    public WifiBrarolinGuidePresenter(Refreshable listener) {
        this.listener = listener;
    }

    @Override
    protected void onNoDeviceFound() {
        if(listener != null) {
            listener.refresh();
        }
    }

    @Override
    public boolean isReady() {
        // Returns false while no active device is set.
        return activeDevice != null && activeDevice.isLegacyModel();
    }

    @Override
    public void release() {
        this.listener = null;
        super.release();
    }

    @Override
    public void onServiceConnected() {
        if(listener != null) {
            listener.onServiceConnected();
        }
    }
}
