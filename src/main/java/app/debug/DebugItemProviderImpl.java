/*
 * Builds the debug rows for one DebugUiType and fills their state from SharedPreferences.
 * loadItems clears and refills the list, then refreshItemStates copies preference values into the
 * items and tells the DebugScreenCallback to redraw. Row clicks reach the on...Clicked handlers,
 * which toggle debug mode, erase the shared log entries, or ask the callback to open the log
 * screen. A toggle ends with another refresh.
 */
package app.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.media.lgsoundbar.R;

import java.util.ArrayList;
import java.util.List;

public class DebugItemProviderImpl implements DebugItemProvider {
    private final Context context;
    private final DebugUiType uiType;
    /**
     * getItems returns this list itself, so the adapter always sees its current contents.
     */
    private final List<DebugItem> items = new ArrayList<>();
    private final SharedPreferences preferences;
    private DebugScreenCallback listener;

    public DebugItemProviderImpl(Context context, DebugScreenCallback listener,
                                 DebugUiType uiType,
                                 SharedPreferences preferences) {
        this.context = context;
        this.listener = listener;
        this.uiType = uiType;
        this.preferences = preferences;
    }

    private void buildDebugItems() {
        items.add(createItemWithListener(DebugItem.DebugItemType.DEBUG, this::onDebugClicked));
        // Log items are only offered while the logger is enabled
        if (preferences.getBoolean("logger_enabled", false)) {
            items.add(createItemWithListener(DebugItem.DebugItemType.LOG, this::onLogClicked));
            items.add(createItemWithListener(DebugItem.DebugItemType.ERASE_LOG, this::onEraseLogClicked));
        }
    }

    private void clearLogs() {
        DebugLogFormatter.logEntries.clear();
        listener.showMessage();
    }

    private boolean isDebugModeEnabled() {
        return preferences.getBoolean("debug_mode_enabled", false);
    }

    private void onDebugClicked(DebugItem.DebugItemType model) {
        toggleDebugMode();
    }

    private void onLogClicked(DebugItem.DebugItemType model) {
        listener.openDebugScreen(DebugUiType.LOG);
    }

    private void onEraseLogClicked(DebugItem.DebugItemType model) {
        clearLogs();
    }

    private void toggleDebugMode() {
        // apply updates the in-memory preferences immediately, so the isDebugModeEnabled read just
        // below already sees the new value.
        preferences.edit().putBoolean("debug_mode_enabled", !isDebugModeEnabled()).apply();
        // Turning debug mode off drops the collected log entries, resets type_dns to the jmdns
        // string and sets forced Wi-Fi to false.
        if (!isDebugModeEnabled()) {
            DebugLogFormatter.logEntries.clear();
            preferences.edit().putString("type_dns", context.getString(R.string.type_jmdns)).apply();
            preferences.edit().putBoolean("type_force_use_wifi", false).apply();
        }
        refreshItemStates();
    }

    private void refreshItemStates() {
        // Of the rows that buildDebugItems adds, only DEBUG is changed by this loop; the MDNS and
        // FORCE_USE_WIFI cases act only if such rows are present.
        for (DebugItem item : items) {
            switch (item.getSettingItemType()) {
                case DEBUG:
                    item.setOn(preferences.getBoolean("debug_mode_enabled", false));
                    break;
                case MDNS:
                    // Show the selected DNS implementation; leave the text unchanged if neither matches
                    if (preferences.getString("type_dns", context.getString(R.string.type_jmdns))
                            .equals(context.getString(R.string.type_jmdns))) {
                        // An unset type_dns takes the jmdns default and matches here, so the else
                        // branch runs only when the stored value differs from the jmdns string.
                        item.setTextContent(context.getString(R.string.type_jmdns));
                    } else if (preferences
                            .getString("type_dns",
                                    context.getString(R.string.type_rx2dnssd))
                            .equals(context.getString(R.string.type_rx2dnssd))) {
                        item.setTextContent(context.getString(R.string.type_rx2dnssd));
                    }
                    break;
                case FORCE_USE_WIFI:
                    item.setOn(preferences.getBoolean("type_force_use_wifi", false));
                    break;
                default:
                    break;
            }
        }
        // This fires even when no item changed, so every load and every toggle ends with a full
        // adapter refresh.
        listener.onDataChanged();
    }

    @Override
    public void loadItems() {
        items.clear();
        // Only DEBUG builds rows; any other type leaves the list empty, so for LOG the adapter
        // shows zero items.
        switch (uiType) {
            case DEBUG:
                buildDebugItems();
                break;
            default:
        }
        refreshItemStates();
    }

    @Override
    public DebugItem createItem(DebugItem.DebugItemType settingItemType) {
        return DebugItemFactory.create(this, settingItemType);
    }

    @Override
    public List<DebugItem> getItems() {
        return items;
    }

    public DebugItem createItemWithListener(DebugItem.DebugItemType settingItemType,
                                            DebugItem.DebugItemClickListener listener) {
        return DebugItemFactory.createWithListener(this, settingItemType, listener);
    }
}
