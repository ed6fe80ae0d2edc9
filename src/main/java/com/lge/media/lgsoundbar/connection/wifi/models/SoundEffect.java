/*
 * Pairs each device sound-effect index with a label string and the ordinal of the matching
 * SoundMode. Indexes run from 0 to 26 in declaration order, so each index equals its constant's
 * ordinal.
 */
package com.lge.media.lgsoundbar.connection.wifi.models;

import com.lge.media.lgsoundbar.R;

import app.audio2.SoundMode;

public enum SoundEffect {
    /**
     * The third value is SoundMode's ordinal, so it changes if SoundMode's constants are
     * reordered.
     */
    STANDARD(0, R.string.EQ_ST_Standard_7515009, SoundMode.STANDARD.ordinal()),
    BASS(1, R.string.EQ_ST_Bass_7515007, SoundMode.BASS.ordinal()),
    FLAT(2, R.string.EQ_ST_Flat_7515001, SoundMode.FLAT.ordinal()),
    BOOST(3, R.string.EQ_ST_Boost_7515005, SoundMode.BOOST.ordinal()),
    TREBLE_BASS(4, R.string.EQ_ST_Treble_Bass_7515008, SoundMode.TREBLE_BASS.ordinal()),
    USEREQ(5, R.string.EQ_ST_UserEQ_7515010, SoundMode.USER_EQ.ordinal()),
    MUSIC(6, R.string.EQ_ST_Music_7515003, SoundMode.MUSIC.ordinal()),
    CINEMA(7, R.string.EQ_ST_Cinema_7515004, SoundMode.CINEMA.ordinal()),
    NIGHT(8, R.string.EQ_ST_Night_7515006, SoundMode.NIGHT.ordinal()),
    NEWS(9, R.string.EQ_ST_News_7515006, SoundMode.NEWS.ordinal()),
    VOICE(10, R.string.EQ_ST_Voice_7515010, SoundMode.VOICE.ordinal()),
    IA_SOUND(11, R.string.EQ_ST_IA_Sound_7615036, SoundMode.IA_SOUND.ordinal()),
    ASC(12, R.string.EQ_ST_ASC_7515011, SoundMode.ASC.ordinal()),
    MOVIE(13, R.string.EQ_ST_Movie_7515009, SoundMode.MOVIE.ordinal()),
    BASS_BLAST(14, R.string.EQ_ST_Bass_Blast_7515011, SoundMode.BASS_BLAST.ordinal()),
    DOLBY_ATMOS(15, R.string.EQ_ST_Dolby_Atmos_7615072, SoundMode.DOLBY_ATMOS.ordinal()),
    DTS_VIRTUAL_X(16, R.string.EQ_ST_DTS_Virtual_X_7615080, SoundMode.DTS_VIRTUAL_X.ordinal()),
    BASS_BLAST_PLUS(17, R.string.EQ_ST_Bass_Blast_7515009, SoundMode.BASS_BLAST_PLUS.ordinal()),
    DTS_X(18, R.string.EQ_ST_DTS_X_7615080, SoundMode.DTS_X.ordinal()),
    AI_SOUND_PRO(19, R.string.EQ_ST_AI_Sound_Pro_7685035, SoundMode.AI_SOUND_PRO.ordinal()),
    CLEAR_VOICE(20, R.string.EQ_ST_Clear_Voice_7615035, SoundMode.CLEAR_VOICE.ordinal()),
    SPORTS(21, R.string.EQ_ST_Sports_7515009, SoundMode.SPORTS.ordinal()),
    GAME(22, R.string.EQ_ST_Game_7515009, SoundMode.GAME.ordinal()),
    TV_SOUND_MODE_SHARE(23, R.string.EQ_ST_TV_Mode_Sound_Share_7515010, SoundMode.TV_SOUND_MODE_SHARE.ordinal()),
    IMAX_DTS(24, R.string.EQ_ST_IMAX_DTS_7615080, SoundMode.IMAX_DTS.ordinal()),
    IMAX_DTS_X(25, R.string.EQ_ST_IMAX_DTS_X_7615080, SoundMode.IMAX_DTS_X.ordinal()),
    CLEAR_VOICE_PRO(26, R.string.EQ_ST_Clear_Voice_Pro_7685035, SoundMode.CLEAR_VOICE_PRO.ordinal());


    private final int index;
    private final int resID;
    private final int soundEffectType;

    SoundEffect(int index, int resID, int soundEffectType) {
        this.index = index;
        this.resID = resID;
        this.soundEffectType = soundEffectType;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Returns the SoundMode ordinal, which is not this enum's own index.
     */
    public int getSoundEffectType() { return this.soundEffectType; }


    /**
     * Linear scan. 15 gives DOLBY_ATMOS, while 27 or -1 gives STANDARD.
     */
    public static SoundEffect fromIndex(int i) {
        for (SoundEffect index : values()) {
            if (index.getIndex() == i) {
                return index;
            }
        }
        return STANDARD;
    }
}
