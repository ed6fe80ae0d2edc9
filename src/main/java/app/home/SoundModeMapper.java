package app.home;

import app.audio2.InputSource;
import app.audio2.SoundMode;
import device.BluetoothDevice2;
import home.PreferenceStore;

/**
 * The home screen's names for a Bluetooth bar's state: its input as an InputSource, its sound
 * effect as a SoundMode (null where the home screen has none).
 */
public final class SoundModeMapper {

    public static InputSource getFunction(BluetoothDevice2 device) {
        switch (device.getInputSource()) {
            case USB_1:
            case USB_2:
                return InputSource.USB;
            case ARC:
                return InputSource.HDMI_ARC;
            case AUX_1:
                return InputSource.AUX;
            case LG_OPT:
                return InputSource.LG_OPTICAL;
            case NULL:
            case NOT_SUPPORT:
                return null;
            default:
                return InputSource.valueOf(device.getInputSource().name());
        }
    }

    public static SoundMode getSoundMode(BluetoothDevice2 device) {
        return PreferenceStore.valueOf(device.getSoundOptionType());
    }
}
