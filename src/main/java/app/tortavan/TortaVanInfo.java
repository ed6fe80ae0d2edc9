/*
 * Pairs one level item with the listener that receives its seek bar changes; Lombok's @Data
 * supplies the accessors, and the view holder reports values through the listener's three
 * callbacks.
 */
package app.tortavan;

import app.audio2.EqBand;
import app.audio2.LevelItem;

import lombok.Data;

@Data
public class TortaVanInfo {

    private LevelItem<EqBand> levelItem;
    private TortaVanListener listener;

    @Override
    public String toString() {
        return "DeviceTortaVanInfo(levelItem=" + getLevelItem() + ", tortaVanSeekBarChangeListener=" + getListener() + ")";
    }

    public interface TortaVanListener {
        void onValueChanged(LevelItem<EqBand> levelItem, int progress);

        void onDragStart();

        void onDragStop( LevelItem<EqBand> levelItem, int progress);
    }

}
