/*
 * Contract for building and holding the debug rows that DebugItemAdapter reads by position.
 */
package app.debug;

import java.util.List;

public interface DebugItemProvider {
    void loadItems();

    DebugItem createItem(DebugItem.DebugItemType settingItemType);

    List<DebugItem> getItems();
}
