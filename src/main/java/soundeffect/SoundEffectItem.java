/*
 * Holds one toggleable effect; Lombok @Data generates the accessors, the setters for the non-final
 * fields, and a constructor taking soundEffect.
 */
package soundeffect;

import app.audio2.EnhancementMode;

import lombok.Data;

@Data
public class SoundEffectItem {
    private final EnhancementMode soundEffect;
    private boolean isSelected;
    private ItemClickListener clickListener;

    @Override
    public String toString() {
        return "WK7DeviceSoundEffectInfo(soundEffect=" + getSoundEffect() + ", isSelected=" + isSelected() + ", clickListener=" + getClickListener() + ")";
    }

    /**
     * The callback receives the effect, so one handler can serve every item.
     */
    interface ItemClickListener {
        void onClick(EnhancementMode soundEffect);
    }
}
