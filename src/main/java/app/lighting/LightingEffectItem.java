/*
 * One row of the lighting list; Lombok @Data supplies the (effect, listener) constructor, the
 * getters, and isSelected/setSelected for the mutable flag.
 */
package app.lighting;

import lombok.Data;

@Data
public class LightingEffectItem {
    private final LightingEffect lightingEffect;
    private boolean isSelected = false;
    private final ClickListener clickListener;


    public interface ClickListener {

        void onClick(LightingEffect effect);
    }

}
