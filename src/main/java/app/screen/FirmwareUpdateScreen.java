package app.screen;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.setting.update.FirmwareUpdateActivity;

/**
 * Ties the AndroidInjector contract to FirmwareUpdateActivity; FirmwareUpdateScreenRef supplies its
 * injector factory.
 */
public interface FirmwareUpdateScreen
        extends
        AndroidInjector<FirmwareUpdateActivity> {
    interface FirmwareUpdateScreenRef extends
            AndroidInjector.Factory<FirmwareUpdateActivity> {
    }
}
