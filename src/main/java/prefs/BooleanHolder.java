/*
 * Preference store wrapping a values.BooleanValue created from the given default.
 */
package prefs;

public class BooleanHolder implements PreferenceStore {

    private final values.BooleanValue delegate;

    public BooleanHolder(final Boolean defaultValue) {
        delegate = new values.BooleanValue(defaultValue);
    }

}
