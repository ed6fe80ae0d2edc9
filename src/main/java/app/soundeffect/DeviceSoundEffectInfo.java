/*
 * Holds one list row's sound mode, its selection and Meridian flags, and the listener that a row
 * click calls with that mode.
 */
package app.soundeffect;

import app.audio2.SoundMode;

import lombok.Data;

@Data
public class DeviceSoundEffectInfo {

    private final SoundMode soundEffect;
    private boolean isSelected;
    private boolean isMeridian;
    private SoundEffectClickListener clickListener;

    interface SoundEffectClickListener {
        void onClick(SoundMode soundMode);
    }
}
