/*
 * Holds the update stage and percent, with Lombok-made accessors, shared by provider and fragment;
 * it starts at downloading, 0.
 */
package app.firmware.ui;

import lombok.Data;

@Data
public class FirmwareUpdateUiData {
    private FirmwareUpdateStatus firmwareUpdateStatus = FirmwareUpdateStatus.DOWNLOADING_FROM_SERVER;
    private int progress = 0;

    public enum FirmwareUpdateStatus {
        DOWNLOADING_FROM_SERVER,
        SENDING_TO_SPEAKER,
        SPEAKER_UPDATING,
        FAIL,
        COMPLETE,
        FLASHING_CANNOT_RECEIVE_COMPLETE
    }
}
