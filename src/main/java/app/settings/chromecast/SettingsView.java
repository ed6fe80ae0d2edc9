/*
 * Callbacks the presenter makes on its screen: open a submenu, open the agreement screen, and
 * redraw the list.
 */
package app.settings.chromecast;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import app.audio2.ScreenId;

public interface SettingsView {

    void openSettingsPage(ScreenId type);

    void openAssistantAgreement(SoundbarDevice device);

    void notifyDataChanged();
}
