package com.lge.media.lgsoundbar.connection.bluetooth.spp.define;

import lombok.Data;

/** Provides access to SPP packet parameters used by the Bluetooth connection. */
@Data
public class SppDeviceRadioPreset implements Comparable<SppDeviceRadioPreset> {
    /**
     * Whether this preset is FM radio preset
     * @return true if this is FM
     */
    private final boolean isFm;
    /**
    * index
    * @return index of radio preset
     */
    private final int index;
    /**
    * name
    * @return name of radio preset
     */
    private final String name;

    @Override
    public int compareTo(SppDeviceRadioPreset compare) {
        return Integer.compare(this.index, compare.index);
    }
}
