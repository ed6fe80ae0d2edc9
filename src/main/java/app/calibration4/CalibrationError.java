/*
 * Enumerates calibration error codes, each carrying an integer status, with a lookup that turns a
 * raw status back into its constant.
 */
package app.calibration4;

public enum CalibrationError {
    ERROR_NONE(0),

    ERROR_REVERSE(0x1),
    ERROR_BRAROLIN_VERIFICATION_FAILED(0x2),
    ERROR_REAR_VERIFICATION_FAILED(0x3),
    ERROR_BRAROLIN_REAR_VERIFICATION_FAILED(0x4),
    ERROR_MOBILE_PHONE_VERIFICATION_FAILED(0x5),
    ERROR_GAIN_6DB_OVER(0x6),
    ERROR_DELAY_10MS_OVER(0x7),
    ERROR_DISTANCE_10M_OVER(0x8),
    ERROR_PHONE_ANGLE_OUT_OF_RANGE(0x9),
    ERROR_ANGLE_OUT_OF_RANGE(0xa),
    ERROR_RECORD_THRESHOLD_BELOW(0xb),
    ERROR_TWO_PHONE_SET_CALIBRATION(0xc),

    ERROR_PHONE_TIMER(888);

    private int status;

    CalibrationError(int status) {
        this.status = status;
    }

    /**
     * Scans values() in order and returns the first constant whose status matches. Any status with
     * no match, such as 0xd or -1, maps to ERROR_NONE rather than failing.
     */
    public static CalibrationError fromStatus(int value) {
        for (CalibrationError state : CalibrationError.values()) {
            if (state.status == value) {
                return state;
            }
        }
        return CalibrationError.ERROR_NONE;
    }

    public int getStatus() {
        return this.status;
    }
}
