/*
 * Defines two enhancement modes, each holding one fixed int id exposed through getNameResId.
 */
package app.audio2;

public enum EnhancementMode {
    ENHANCED_BASS(2131755313),
    CLEAR_VOCAL(2131755231);

    private final int nameResId;

    EnhancementMode(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getNameResId() {
        return this.nameResId;
    }
}
