/*
 * Base label with an abstract title and subtitle. The placeholder and empty text both default to a
 * dash.
 */
package app.label;

public abstract class DeviceLabel {
    public abstract String getTitle();
    public abstract String getSubtitle();

    public String getPlaceholder() {
        return "-";
    }

    public String getEmptyText() {
        return "-";
    }
}
