/*
 * Presents the lighting effects of the device held by BaseDeviceBinder and relays the user's
 * choice to the device service. When the service connects, reloadItems builds one row per effect
 * the device supports and marks the one it reports as current. Later LIGHTING_EFFECT messages
 * refresh the marks, and LIGHTING_EFFECT_CREATE messages rebuild the rows. selectEffect records
 * the requested effect so the next LIGHTING_EFFECT report can be checked against it.
 */
package app.lighting;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceLightingEffectInfo;

import app.soundbar.spp.ConnectionMessage;

import java.util.ArrayList;
import java.util.List;

import app.device3.BaseDeviceBinder;

public class LightingPresenterImpl extends BaseDeviceBinder implements LightingPresenter {

    private LightingView view;
    private final List<LightingEffectItem> items = new ArrayList<>();
    private SppDeviceLightingEffectInfo.LightingEffect requestedEffect;

    public LightingPresenterImpl(LightingView view) {
        this.view = view;
    }

    /**
     * Maps the UI enum onto the device protocol's enum; selectEffect ignores the null default.
     */
    private SppDeviceLightingEffectInfo.LightingEffect toDeviceEffect(LightingEffect effect) {
        switch (effect) {
            case BRIGHT:
                return SppDeviceLightingEffectInfo.LightingEffect.BRIGHT;
            case OFF:
                return SppDeviceLightingEffectInfo.LightingEffect.OFF;
            case SOFT:
                return SppDeviceLightingEffectInfo.LightingEffect.SOFT;
            default:
                return null;
        }
    }

    private void reloadItems() {
        items.clear();
        // With no device the list stays empty and the view is not notified.
        if (device != null) {
            for (LightingEffect effect : LightingEffect.values()) {
                if (device.hasSurroundItem(toDeviceEffect(effect))) {
                    items.add(createItem(effect));
                }
            }
            refreshSelection();
        }
    }

    private void refreshSelection() {
        for (LightingEffectItem item: items) {
            // Exactly one row is marked when the device's current effect is among the listed ones,
            // and none when it is not.
            item.setSelected(device.getSurroundType() == toDeviceEffect(item.getLightingEffect()));
        }
        view.onDataChanged();
    }

    @Override
    public void selectEffect(LightingEffect effect) {
        SppDeviceLightingEffectInfo.LightingEffect newEffect = toDeviceEffect(effect);

        if (newEffect != null) {
            requestedEffect = newEffect;
            deviceService.requestChangeLightingEffect2(device, newEffect);
        }
    }

    @Override
    public List<LightingEffectItem> getItems() {
        return items;
    }

    @Override
    public void release() {
        super.release();
        this.view = null;
    }

    public LightingEffectItem createItem(LightingEffect mode) {
        return LightingItemFactory.createItem(this, mode);
    }

    @Override
    public void onServiceConnected() {
        // 연결된 기기 없음 처리
        if (device == null) {
            view.refresh();
        }
        reloadItems();
    }

    @Override
    public void onMessage(ConnectionMessage message) {
        // After release the view is null, so late messages are dropped.
        if (view != null) {
            switch (message.type) {
                case LIGHTING_EFFECT:
                    refreshSelection();
                    // The bar reports an effect other than the one picked: the change failed.
                    if (requestedEffect != null && device.getSurroundType() != requestedEffect) {
                        view.showError();
                    }
                    // Picking SOFT stores SOFT; if the next report says BRIGHT, BRIGHT is marked
                    // and an error is shown, then the pending request is cleared so later
                    // unrequested reports raise no error.
                    requestedEffect = null;
                    break;
                case LIGHTING_EFFECT_CREATE:
                    reloadItems();
                    break;

                // 기기 연결 끊어짐
                case DEVICE_DISCONNECTED:
                    view.refresh();
                    break;
                default:
                    break;
            }
        }
    }

}
