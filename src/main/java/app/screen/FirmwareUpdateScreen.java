package app.screen;

import app.inject.Listener;

import com.lge.media.lgsoundbar.setting.update.FirmwareUpdateActivity;

/**
 * Ties the Listener contract to FirmwareUpdateActivity; FirmwareUpdateScreenRef supplies its
 * MembersInjectorFactory.
 */
public interface FirmwareUpdateScreen
        extends
        Listener<FirmwareUpdateActivity> {
    interface FirmwareUpdateScreenRef extends
            Listener.MembersInjectorFactory<FirmwareUpdateActivity> {
    }
}
