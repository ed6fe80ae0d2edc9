/*
 * Callbacks a presenter uses to redraw rows and sliders and to show messages.
 */
package app.soundeffect;

import app.device3.DeviceRefreshListener;

public interface SoundEffectView extends DeviceRefreshListener {

    void updateTortaVanView2(final boolean enabled);

    void refreshView();

    void showMessage();
}
