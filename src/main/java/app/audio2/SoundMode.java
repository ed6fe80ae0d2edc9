/*
 * Enumerates sound modes, each pairing a name id with a description id that the two getters return
 * unchanged.
 */
package app.audio2;

public enum SoundMode {
    AI_SOUND_PRO(2131755091, 2131755092),
    STANDARD(2131755920, 2131755921),
    MUSIC(2131755582, 2131755583),
    CINEMA(2131755225, 2131755226),
    MOVIE(2131755542, 2131755543),
    CLEAR_VOICE(2131755232, 2131755233),
    SPORTS(2131755912, 2131755913),
    GAME(2131755346, 2131755347),
    /**
     * BASS_BLAST_37, BASS_BLAST_51 and BASS_BLAST share both ids, as do ASC_81, ASC_82 and ASC, so
     * ids alone cannot tell these modes apart.
     */
    BASS_BLAST_37(2131755145, 2131755146),
    BASS_BLAST_51(2131755145, 2131755146),
    BASS_BLAST_PLUS(2131755147, 2131755146),
    FLAT(2131755333, 2131755334),
    /**
     * Modes given -1 as the second argument have no description id; getDescriptionResId returns -1
     * for them, the same marker LevelUnit.NONE uses, so check for it before resolving the id.
     */
    BOOST(2131755168, -1),
    TREBLE_BASS(2131755949, -1),
    ASC_81(2131755124, 2131755125),
    ASC_82(2131755124, 2131755125),
    DTS_VIRTUAL_X(2131755302, 2131755303),
    BASS(2131755148, -1),
    USER_EQ(2131755985, -1),
    NIGHT(2131755635, -1),
    NEWS(2131755632, -1),
    VOICE(2131755995, -1),
    IA_SOUND(2131755385, -1),
    ASC(2131755124, 2131755125),
    BASS_BLAST(2131755145, 2131755146),
    /**
     * From here several modes repeat the name id as their description id.
     */
    DOLBY_ATMOS(2131755294, 2131755294),
    DTS_X(2131755304, 2131755304),
    TV_SOUND_MODE_SHARE(2131755314, 2131755314),
    SOUND_BAR_MODE_CONTROL(2131755314, 2131755314),
    ON_EQ(2131755647, -1),
    OFF_EQ(2131755646, -1),
    IMAX_DTS(2131755389, 2131755389),
    IMAX_DTS_X(2131755391, 2131755391),
    CLEAR_VOICE_PRO(2131755234, 2131755233),
    /**
     * NULL and NOT_SUPPORT carry identical ids.
     */
    NULL(2131755638, 2131755638),
    NOT_SUPPORT(2131755638, 2131755638);

    private final int descriptionResId;
    private final int nameResId;

    SoundMode(int nameResId, int descriptionResId) {
        this.nameResId = nameResId;
        this.descriptionResId = descriptionResId;
    }

    public int getDescriptionResId() {
        return this.descriptionResId;
    }

    public int getNameResId() {
        return this.nameResId;
    }
}
