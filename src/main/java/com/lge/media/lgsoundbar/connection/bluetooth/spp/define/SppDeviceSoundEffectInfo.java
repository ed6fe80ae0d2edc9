/*
 * Holds one sound effect reported by a device, plus a flag that can be changed after construction.
 * Lombok's @Data generates a constructor that takes only the final soundEffect, along with
 * getters, equals and hashCode, and a setter for the flag. The nested enum links each effect's
 * wire index to the string resource used as its label. fromIndex turns a received index back into
 * a constant.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import com.lge.media.lgsoundbar.R;

import lombok.Data;

/** Provides access to SPP packet parameters used by the Bluetooth connection. */
@Data
public class SppDeviceSoundEffectInfo {
    private final SppSoundEffect soundEffect;
    /**
     * This is the only non-final field, so it is left out of the generated constructor, starts
     * false, and can only be set through its setter.
     */
    private boolean isMeridian = false;

    /** Represents the sound effect. */
    public enum SppSoundEffect {
        /**
         * The first argument is the label's string resource; the second is the index exchanged
         * with the device.
         */
        BYPASS(R.string.mr_eq_bypass, 0),
        NATURAL(R.string.mr_eq_natural, 1),
        STANDARD(R.string.mr_standard, 2),
        NATURAL_PLUS(R.string.mr_eq_natural_plus, 3),
        CUMBIA(R.string.mr_eq_cumbia, 4),
        AFRO(R.string.mr_eq_afro, 5),
        MUSIC_RETOUCH(R.string.mr_eq_music_retouch, 6),
        LOUDNESS(R.string.mr_eq_loudness, 7),
        DANGDUT(R.string.mr_eq_dangdut, 17),
        ARABIC(R.string.mr_eq_arabic, 18),
        PERSIAN(R.string.mr_eq_persian, 19),
        INDIA(R.string.mr_eq_india, 20),
        REGUETON(R.string.mr_eq_regueton, 21),
        SAMBA(R.string.mr_eq_samba, 22),
        SALSA(R.string.mr_eq_salsa, 23),
        MERENGUE(R.string.mr_eq_merengue, 24),
        RSD(R.string.mr_rsd, 25),
        FORRO(R.string.mr_eq_forro, 26),
        FUNK(R.string.mr_eq_funk, 27),
        SERTANEJO(R.string.mr_eq_sertanejo, 28),
        FOOTBALL(R.string.mr_eq_football, 29),
        AUTO_EQ(R.string.mr_eq_auto_equalizer, 0x30),
        /**
         * USER_EQ_31 and USER_EQ_75 share one label but have different indexes, so a label cannot
         * be used to recover an index; BASS_BLAST_37/51 and ASC_81/82 pair up the same way.
         */
        USER_EQ_31(R.string.mr_eq_user_eq, 0x31),
        ROCK(R.string.mr_eq_rock, 0X32),
        POP(R.string.mr_eq_pop, 0X33),
        JAZZ(R.string.mr_eq_jazz, 0X34),
        CLASSIC(R.string.mr_eq_classic, 0X35),
        MP3_OPT(R.string.mr_mp3_option, 0X36),
        BASS_BLAST_37(R.string.mr_bass_blast, 0X37),
        MUSIC(R.string.mr_eq_music, 0X38),
        BASS_BLAST_51(R.string.mr_bass_blast, 0X51),
        CLEAR_VOICE(R.string.mr_clear_voice, 0X52),
        NIGHT_EQ(R.string.mr_eq_night, 0X53),
        GAME(R.string.mr_eq_game, 0X54),
        CINEMA(R.string.mr_eq_cinema, 0X55),
        A3D_SOUND(R.string.mr_eq_3d_sound, 0X56),
        MP3_UPSCALER(R.string.mr_upscaler, 0X57),
        VIRTUAL(R.string.mr_eq_virtual, 0X71),
        PL2_MOVIE(R.string.mr_eq_pl2_movie, 0X72),
        PL2_MUSIC(R.string.mr_eq_pl2_music, 0X73),
        PL2_MMATRIX(R.string.mr_eq_pl2_matrix, 0x74),
        /**
         * Constants are not declared in index order: FLAT (30) comes after 0x74, so lookups must
         * scan every constant rather than rely on position.
         */
        FLAT(R.string.mr_eq_flat, 0X1E),
        BOOST(R.string.mr_eq_boost, 0X1F),
        TREBLE_BASS(R.string.mr_eq_treble_bass, 0X20),
        USER_EQ_75(R.string.mr_eq_user_eq, 0X75),
        BASS_EQ(R.string.mr_bass_eq, 0X76),
        VOICE(R.string.mr_equalizer_voice, 0X39),
        AXE(R.string.mr_eq_axe, 0X21),
        TECNO_BREGA(R.string.mr_eq_tecno_brega, 0X22),
        BANDA(R.string.mr_eq_banda, 0X23),
        ASC_81(R.string.mr_asc, 0X81),
        ASC_82(R.string.mr_asc, 0X82),
        DTS_VIRTUAL_X(R.string.mr_dts_virtual_x, 0X83),
        ON_EQ(R.string.mr_eq_on, 0X84),
        OFF_EQ(R.string.mr_eq_off, 0X85),
        BASS_BLAST_PLUS(R.string.mr_bass_blast_plus, 0X86),
        MERIDIAN(R.string.mr_eq_meridian, 0X87),
        SOUND_BOOST(R.string.mr_sound_boost_plus, 0X88),
        MOVIE(R.string.mr_eq_movie, 0X89),
        AI_SOUND_PRO(R.string.mr_eq_ai_sound_pro, 0X90),
        CUSTOM(R.string.mr_custom, 0X91),
        SPORTS(R.string.mr_eq_sports, 0X92),
        CLEAR_VOICE_PRO(R.string.mr_clear_voice_pro, 0X97);

        private final int nameResId;
        private final int index;

        SppSoundEffect(int strId, int index) {
            this.nameResId = strId;
            this.index = index;
        }

        /**
         * The indexes are all distinct, so the scan finds at most one match; for example,
         * fromIndex(0x87) returns MERIDIAN.
         */
        public static SppSoundEffect fromIndex(int idx) {
            for (SppSoundEffect s : SppSoundEffect.values()) {
                if (s.getIndex() == idx) {
                    return s;
                }
            }
            // Unlisted indexes fall back to RSD, for example 8, since 8 through 16 are unused, so
            // such an index cannot be told apart from a real RSD index of 25.
            return RSD;
        }

        public int getIndex() {
            return index;
        }
    }
}
