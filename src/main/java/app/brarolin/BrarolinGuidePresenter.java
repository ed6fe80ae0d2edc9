/*
 * Forwards the service connection to the Refreshable listener and reports ready when the bound
 * device is a rear-ready model. It asks the listener to refresh when a DEVICE_DISCONNECTED message
 * arrives.
 */
package app.brarolin;

import app.device3.BaseDeviceBinder;
import app.soundbar.spp.ConnectionMessage;
import soundcheck.ReadyCheckable;
import soundcheck.Refreshable;

public class BrarolinGuidePresenter extends BaseDeviceBinder implements ReadyCheckable {

    private Refreshable listener;

    public BrarolinGuidePresenter(Refreshable listener) {

        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return device != null && device.isRearReadyModel2();
    }

    @Override
    public void release() {
        // Cleared before the base release so that no later callback reaches a destroyed listener.
        this.listener = null;
        super.release();
    }

    @Override
    public void onServiceConnected() {
        if(this.listener != null) {
            listener.onServiceConnected();
        }
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        if(listener != null) {
            if(message.type == ConnectionMessage.MessageType.DEVICE_DISCONNECTED) {
                listener.refresh();
            }
        }
    }
}
