/*
 * Integer-coded message identifiers, named for app and soundbar recording and playback events,
 * with a reverse lookup from a raw code.
 */
package app.calibration4;

public enum SoundbarMessage {
    NOT_SUPPORTED(-1),

    APP_READY(0),
    SOUNDBAR_START_RECORDING(1),
    APP_STOP_PLAYING(2),
    SOUNDBAR_READY(3),
    APP_START_RECORDING(4),
    SOUNDBAR_STOP_PLAYING(5);

    private int status;

    SoundbarMessage(int status) {
        this.status = status;
    }

    /**
     * Unknown codes, such as 6, fall back to NOT_SUPPORTED (-1) instead of throwing.
     */
    public static SoundbarMessage fromStatus(int status) {
        for (SoundbarMessage state : SoundbarMessage.values()) {
            if (state.status == status) {
                return state;
            }
        }
        return SoundbarMessage.NOT_SUPPORTED;
    }

    public int getStatus() {
        return this.status;
    }

}
