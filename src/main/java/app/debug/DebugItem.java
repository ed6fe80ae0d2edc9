/*
 * Models one row of the debug list as a Lombok @Data bean. The final settingItemType is the only
 * constructor argument, and every other field gets a getter and a setter. Each DebugItemType fixes
 * the row's label resource and its DebugValueUiType, whose index the adapter uses as the view type
 * to choose a layout. A DebugItemClickListener receives the row's type when the row is tapped.
 */
package app.debug;

import android.view.View;

import com.lge.media.lgsoundbar.R;

import app.audio2.LevelItem;
import lombok.Data;

@Data
public class DebugItem {
    private final DebugItemType settingItemType;
    private boolean isEnabled = true;
    /**
     * Lombok names the accessors for this boolean isOn() and setOn(). SwitchItemViewHolder shows
     * the value as the switch state.
     */
    private boolean isOn = false;
    private LevelItem<DebugItemType> levelItem;
    private int selectedIndex = 0;
    private View.OnClickListener radioButtonSelect1ClickListener;
    private View.OnClickListener radioButtonSelect2ClickListener;
    /**
     * This text is shown only for rows whose type uses TEXT_CONTENT, such as ERASE_LOG.
     */
    private String textContent = "";
    private String textDescription = "";
    /**
     * When this is null, DefaultItemViewHolder hides the trailing icon and removes the row's click
     * handler.
     */
    private DebugItemClickListener debugOnClickListener;
    private DebugItemSeekBarChangeListener debugSeekBarChangeListener;

    // Debug items never carry a seek bar listener
    public DebugItemSeekBarChangeListener getDebugSeekBarChangeListener() {
        return null;
    }

    public enum DebugItemType {
        DEBUG(R.string.advanced_developer_mode, DebugValueUiType.SWITCH),
        LOG(R.string.setting_information_submenu_log, DebugValueUiType.NORMAL),
        MDNS(R.string.advanced_type_mdns, DebugValueUiType.TEXT_CONTENT),
        JMDNS(R.string.type_jmdns, DebugValueUiType.RADIO_BUTTON),
        RX2DNSSD(R.string.type_rx2dnssd, DebugValueUiType.RADIO_BUTTON),
        FORCE_USE_WIFI(R.string.advanced_type_wifi, DebugValueUiType.SWITCH),
        ERASE_LOG(R.string.advanced_erase_log, DebugValueUiType.TEXT_CONTENT);

        private final int nameResId;
        private final DebugValueUiType valueUiType;

        DebugItemType(int nameResId, DebugValueUiType valueUiType) {
            this.nameResId = nameResId;
            this.valueUiType = valueUiType;
        }

        public int getNameResId() {
            return nameResId;
        }

        public DebugValueUiType getValueUiType() {
            return valueUiType;
        }
    }

    public enum DebugValueUiType {
        NORMAL(0), SWITCH(1), SEEK_BAR_LEVEL(2),
        RADIO_BUTTON(3), TEXT_CONTENT(4), HEADER(5), CUSTOMIZABLE_TEXT(6);

        private final int index;

        DebugValueUiType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public interface DebugItemSeekBarChangeListener {

    }

    public interface DebugItemClickListener {
        void onItemClick(DebugItemType model);
    }
}
