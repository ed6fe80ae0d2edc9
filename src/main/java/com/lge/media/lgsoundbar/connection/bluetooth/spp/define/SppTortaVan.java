/*
 * Mutable setting for one tone band, holding a current value and a default range of -5 to 5.
 * Lombok generates accessors and equality over all fields.
 */
package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class SppTortaVan {

    private final ToneBand band;
    private int value = 0;
    private int minValue = -5;
    private int maxValue = 5;
    /**
     * Starts at 255, outside the default range, so it differs from any in-range value until it is
     * set.
     */
    private int beforeSendValueData = 255;

    public SppTortaVan(ToneBand band) {
        this.band = band;
    }

    public enum ToneBand {
        BASS(0),
        MID(1),
        TREBLE(2);

        private final int value;

        ToneBand(int value) {
            this.value = value;
        }
    }
}
