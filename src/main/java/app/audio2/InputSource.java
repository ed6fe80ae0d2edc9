/*
 * Enumerates selectable input sources, each fixing three int ids at declaration: a name id, a list
 * icon id and a home icon id, read back unchanged through getNameResId, getListIconResId and
 * getHomeIconResId.
 */
package app.audio2;

public enum InputSource {
    WIFI(2131755618, 2131165385, 2131165393),
    BLUETOOTH(2131755597, 2131165376, 2131165401),
    USB(2131755615, 2131165384, 2131165421),
    /**
     * USB_HIDDEN carries the same three ids as USB, so the two differ only as constants; compare
     * the enum values, not their ids.
     */
    USB_HIDDEN(2131755615, 2131165384, 2131165421),
    PORTABLE(2131755610, 2131165381, 2131165413),
    FM(2131755599, 2131165377, 2131165417),
    HDMI_IN(2131755600, 2131165378, 2131165409),
    HDMI_IN_1(2131755601, 2131165378, 2131165409),
    HDMI_IN_2(2131755602, 2131165378, 2131165409),
    HDMI_IN_3(2131755603, 2131165378, 2131165409),
    OPTICAL(2131755607, 2131165380, 2131165425),
    OPTICAL_1(2131755608, 2131165380, 2131165425),
    OPTICAL_2(2131755609, 2131165380, 2131165425),
    LG_TV(2131755605, 2131165379, 2131165405),
    OPT_HDMI_ARC(2131755606, 2131165375, 2131165397),
    HDMI_ARC(2131755593, 2131165375, 2131165397),
    TV_REAR(2131755613, 2131165382, 2131165429),
    TV_BRAROLIN(2131755614, 2131165383, 2131165433),
    AUX(2131755594, 2131165381, 2131165413),
    LG_OPTICAL(2131755604, 2131165380, 2131165425),
    EARC(2131755598, 2131165375, 2131165397),
    WOW_CAST(2131755619, 2131165528, 2131165437);

    private final int iconResIdForHome;
    private final int iconResIdForList;
    private final int nameResId;

    /**
     * Arguments come in the order name, list icon, home icon, which differs from the field
     * declaration order; the list icon is the second number in each constant above.
     */
    InputSource(int nameResId, int iconResIdForList, int iconResIdForHome) {
        this.nameResId = nameResId;
        this.iconResIdForList = iconResIdForList;
        this.iconResIdForHome = iconResIdForHome;
    }

    public int getHomeIconResId() {
        return this.iconResIdForHome;
    }

    public int getListIconResId() {
        return this.iconResIdForList;
    }

    public int getNameResId() {
        return this.nameResId;
    }
}
