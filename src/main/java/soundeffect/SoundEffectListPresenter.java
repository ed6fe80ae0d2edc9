/*
 * Supplies items to the adapter and builds them under a service lifecycle.
 */
package soundeffect;

import app.audio2.EnhancementMode;
import app.device3.ServiceLifecycle;

import java.util.List;

public interface SoundEffectListPresenter extends ServiceLifecycle {
    List<SoundEffectItem> getItems();

    SoundEffectItem createItem(EnhancementMode soundEffect);
}
