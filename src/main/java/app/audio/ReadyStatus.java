package app.audio;

/**
 * File-transfer handshake states of the calibration recording, sent and received as i_send_status.
 */
public enum ReadyStatus {
    APP_READY(0),
    SOUNDBAR_READY_TO_RECEIVE(1),
    SOUNDBAR_DONE(2);

    private final int status;

    ReadyStatus(int status) {
        this.status = status;
    }

    /**
     * Unknown codes give null.
     */
    public static ReadyStatus fromValue(int status) {
        for (ReadyStatus readyStatus : values()) {
            if (readyStatus.status == status) {
                return readyStatus;
            }
        }
        return null;
    }

    public int getStatus() {
        return status;
    }
}
