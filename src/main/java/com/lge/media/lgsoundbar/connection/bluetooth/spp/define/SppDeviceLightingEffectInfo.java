/*
 * Wraps one lighting effect in an immutable value object whose equality and text come from that
 * effect. The nested enum pairs each effect with a label resource, a one-byte index code and a
 * separate number. fromIndex turns a received byte back into an effect.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import com.lge.media.lgsoundbar.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class SppDeviceLightingEffectInfo {

    private final LightingEffect lightingEffect;

    public SppDeviceLightingEffectInfo(LightingEffect lightingEffect) {
        this.lightingEffect = lightingEffect;
    }

    public enum LightingEffect {
        PEACEFUL(R.string.light_effect_peaceful, 0x07, 0),
        ROMANTIC(R.string.light_effect_romantic, 0x08, 1),
        COOL(R.string.light_effect_cool, 0x09, 2),
        UPBEAT(R.string.light_effect_upbeat, 0x0A, 3),
        FIERY(R.string.light_effect_fiery, 0x0B, 4),
        EXCITED(R.string.light_effect_excited, 0x0C, 5),
        DYNAMIC(R.string.light_effect_dynamic, 0x0D, 6),
        HEALING(R.string.light_effect_healing, 0x0E, 7),
        SUNNY(R.string.light_effect_sunny, 0x0F, 8),
        PARTY(R.string.light_effect_party, 0x10, 9),
        FIREWORK(R.string.light_effect_firework, 0x11, 10),
        SPACE(R.string.light_effect_space, 0x12, 11),
        WATER(R.string.light_effect_water, 0x13, 12),
        FOREST(R.string.light_effect_forest, 0x14, 13),
        CITY_GLOW(R.string.light_effect_city_glow, 0x15, 14),
        RHYTHM(R.string.light_effect_rhythm, 0x16, 15),
        MY_STYLE(R.string.light_effect_my_style, 0x17, 16),
        SOFT(R.string.light_effect_soft, 0x18, 17),
        BRIGHT(R.string.light_effect_bright, 0x19, 18),
        RSD(R.string.light_effect_rsd, 0xFF, 19),

        OFF(R.string.light_effect_off, 0x00, 48),
        VOLCANO(R.string.light_effect_volcano, 0x01, 49),
        POLICE(R.string.light_effect_police, 0x02, 50),
        THUNDER(R.string.light_effect_thunder, 0x03, 51),
        PSYCHE(R.string.light_effect_psyche, 0x04, 52),
        CAOS(R.string.light_effect_caos, 0x05, 53),
        SPARKLE(R.string.light_effect_sparkle, 0x06, 54);

        @Getter
        private final int nameResId;

        /**
         * Stored as a signed byte, so RSD's 0xFF is held as -1. Because fromIndex compares bytes,
         * (byte) 0xFF finds RSD.
         */
        @Getter
        private final byte index;

        /**
         * This number is not derived from index. Codes 0x07 to 0xFF take 0 to 19, and codes 0x00
         * to 0x06 take 48 to 54. For example, PEACEFUL (0x07) is 0 and OFF (0x00) is 48.
         */
        @Getter
        private final int enableBitNumber;

        LightingEffect(int nameResId, int index, int enabletBitNumber) {
            this.nameResId = nameResId;
            this.index = (byte) index;
            this.enableBitNumber = enabletBitNumber;
        }

        /**
         * First match by code. Any byte with no constant, such as 0x20, also yields RSD, so RSD
         * doubles as the fallback.
         */
        public static LightingEffect fromIndex(byte finder) {
            for (LightingEffect effect : LightingEffect.values()) {
                if (effect.index == finder) {
                    return effect;
                }
            }
            return RSD;
        }
    }
}
