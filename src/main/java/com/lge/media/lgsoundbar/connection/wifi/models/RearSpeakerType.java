/*
 * Maps rear speaker configuration codes 0 to 3 to constants. fromRearIndex returns None for any
 * other code.
 */
package com.lge.media.lgsoundbar.connection.wifi.models;

public enum RearSpeakerType {
    None(0),
    REAR_KIT(1),
    REAR_L_R(2),
    REAR_L_R_SPT(3);
    int rearIndex;

    RearSpeakerType(int rearIndex) {
        this.rearIndex = rearIndex;
    }

    public static RearSpeakerType fromRearIndex(int type) {
        for (RearSpeakerType uSBAudioPlayerType : values()) {
            if (uSBAudioPlayerType.getRearIndex() == type) {
                return uSBAudioPlayerType;
            }
        }
        return None;
    }

    public int getRearIndex() {
        return this.rearIndex;
    }
}
