/*
 * Holds one speaker channel's level. It starts at 0 in a default range of -6 to 6, with accessors
 * generated by Lombok's @Data. speakerLevel is final and must be given to the constructor, and
 * beforeSendValueData starts at -128 and has a getter but no setter.
 */
package com.lge.media.lgsoundbar.connection.wifi.models;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
public class SpeakerLevel {
    private final SpeakerLevelType speakerLevel;
    private int value = 0;
    private int minValue = -6;
    private int maxValue = 6;
    @Setter(AccessLevel.NONE)
    private int beforeSendValueData = -128;

    public SpeakerLevel(SpeakerLevelType speakerLevel) {
        this.speakerLevel = speakerLevel;
    }

    @Override
    public String toString() {
        return "WiFiDeviceLevel(speakerLevel=" + getSpeakerLevel() + ", value=" + getValue() + ", minValue=" + getMinValue()
                + ", maxValue=" + getMaxValue() + ", beforeSendValueData=" + getBeforeSendValueData() + ")";
    }

    public enum SpeakerLevelType {
        AV_SYNC,
        BRAROLIN_LEVEL,
        DIALOG_CONTROL,
        REAR_SPEAKER_LEVEL,
        SIDE_SPEAKER_LEVEL,
        CENTER_SPEAKER_LEVEL,
        OVERHEAD_SPEAKER_LEVEL,
        REAR_OVERHEAD_SPEAKER_LEVEL,
        REAR_SIDE_SPEAKER_LEVEL;
    }
}
