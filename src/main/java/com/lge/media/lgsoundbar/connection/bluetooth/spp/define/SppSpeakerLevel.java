/*
 * Mutable state for one speaker level setting: its type, current value and allowed range. Lombok
 * generates accessors and equality over all fields.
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
public class SppSpeakerLevel {

    private final SpeakerLevelType speakerLevel;
    private int value = 0;
    private int minValue = -6;
    private int maxValue = 6;
    /**
     * Starts at -128, outside the default -6 to 6 range, so it differs from any in-range value
     * until it is set.
     */
    private int beforeSendValueData = -128;

    /**
     * Ties each adjustable level to its setting command.
     */
    public enum SpeakerLevelType {
        AV_SYNC(SppSettingCommand.AV_SYNC),
        BRAROLIN_LEVEL(SppSettingCommand.BRAROLIN_LEVEL),
        DIALOG_CONTROL(SppSettingCommand.DIALOG_CONTROL),
        REAR_SPEAKER_LEVEL(SppSettingCommand.REAR_LEVEL),
        SIDE_SPEAKER_LEVEL(SppSettingCommand.SIDE_LEVEL),
        CENTER_SPEAKER_LEVEL(SppSettingCommand.CENTER_LEVEL),
        OVERHEAD_SPEAKER_LEVEL(SppSettingCommand.UPWARD_LEVEL);

        @Getter
        private final SppSettingCommand sppCommand;

        SpeakerLevelType(SppSettingCommand sppCommand) {
            this.sppCommand = sppCommand;
        }
    }

    public SppSpeakerLevel(SpeakerLevelType type) {
        this.speakerLevel = type;
    }
}
