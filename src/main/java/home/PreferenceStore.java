package home;

import app.audio2.InputSource;
import app.audio2.SoundMode;

import com.lge.media.lgsoundbar.connection.bluetooth.spp.define.SppDeviceSoundEffectInfo;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundEffect;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

/**
 * Maps the sound effects a Bluetooth bar reports to the app's sound modes: the mode of the same
 * name, or null for an effect the app has no mode for.
 */
public final class PreferenceStore {

    public static SoundMode valueOf(SppDeviceSoundEffectInfo.SppSoundEffect soundEffect) {
        for (SoundMode soundMode : SoundMode.values()) {
            if (soundMode.name().equals(soundEffect.name())) {
                return soundMode;
            }
        }
        return null;
    }

    public static SppDeviceSoundEffectInfo.SppSoundEffect toSppSoundEffect(SoundMode soundMode) {
        for (SppDeviceSoundEffectInfo.SppSoundEffect soundEffect : SppDeviceSoundEffectInfo.SppSoundEffect.values()) {
            if (soundEffect.name().equals(soundMode.name())) {
                return soundEffect;
            }
        }
        return null;
    }

    /**
     * A Wi-Fi bar's current function as the app's input source (the function carries its ordinal),
     * or null before the bar has reported one.
     */
    public static InputSource toInputSource(SoundbarDevice device) {
        return device.currentFunction != null ? InputSource.values()[device.currentFunction.getFunctionType()] : null;
    }

    /**
     * A Wi-Fi bar's sound effect as the app's sound mode, or null for none.
     */
    public static SoundMode toSoundMode(SoundEffect soundEffect) {
        return soundEffect != null ? SoundMode.values()[soundEffect.getSoundEffectType()] : null;
    }
}
