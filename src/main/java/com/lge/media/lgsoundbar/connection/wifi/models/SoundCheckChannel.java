/*
 * Maps sound check channel codes 0 to 3 to constants. fromSoundCheckIndex falls back to MAIN for
 * any code that does not match.
 */
package com.lge.media.lgsoundbar.connection.wifi.models;

public enum SoundCheckChannel {
    MAIN(0),
    BRAROLIN(1),
    REAR_L(2),
    REAR_R(3);

    int soundCheckIndex;

    SoundCheckChannel(int soundCheckIndex) {
        this.soundCheckIndex = soundCheckIndex;
    }

    public static SoundCheckChannel fromSoundCheckIndex(int type) {
        for (SoundCheckChannel uSBAudioPlayerType : values()) {
            if (uSBAudioPlayerType.getSoundCheckIndex() == type) {
                return uSBAudioPlayerType;
            }
        }
        return MAIN;
    }

    public int getSoundCheckIndex() {
        return this.soundCheckIndex;
    }
}
