/*
 * Defines three bands, BASS, MID and TREBLE, each holding one fixed int returned by getNameResId.
 */
package app.audio2;

public enum EqBand {
    BASS(2131755144),
    MID(2131755535),
    TREBLE(2131755948);

    private final int nameResId;

    EqBand(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getNameResId() {
        return this.nameResId;
    }
}
