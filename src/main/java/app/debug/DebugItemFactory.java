/*
 * Builds DebugItem instances. create makes a bare item of the given type, and createWithListener
 * gets its item through the provider's createItem before attaching a click listener.
 */
package app.debug;

public final class DebugItemFactory {
    public static DebugItem create(DebugItemProvider provider,
                                   DebugItem.DebugItemType type) {
        return new DebugItem(type);
    }

    public static DebugItem createWithListener(DebugItemProvider provider,
                                               DebugItem.DebugItemType type,
                                               DebugItem.DebugItemClickListener listener) {
        DebugItem item = provider.createItem(type);
        item.setDebugOnClickListener(listener);
        return item;
    }
}
