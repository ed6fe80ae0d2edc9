package com.lge.media.lgsoundbar.connection.wifi.models;

import lombok.Data;

/**
 * One tone band, in the range -5..5 by default, starting at 0. tortaVan is final, so no setter
 * is generated for it.
 */
@Data
public class TortaVan {
    private final TortaVanType tortaVan;
    private int value = 0;
    private int minValue = -5;
    private int maxValue = 5;

    public TortaVan(TortaVanType tortaVan) {
        this.tortaVan = tortaVan;
    }

    @Override
    public String toString() {
        return "WiFiTortaVan(tortaVan=" + getTortaVan() + ", value=" + getValue() + ", minValue=" + getMinValue()
                + ", maxValue=" + getMaxValue() + ")";
    }

    public enum TortaVanType {
        BASS,
        MID,
        TREBLE;
    }
}
