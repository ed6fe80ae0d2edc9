/*
 * Calibration progress states keyed by an integer status. fromStatus maps unknown codes, such as
 * 5, to NOT_SUPPORTED, the -1 entry.
 */
package app.calibration4;

public enum CalibrationState {
    NOT_SUPPORTED(-1),

    INIT(0),
    CALIBRATING_FIRST_STEP(1),
    CALIBRATING_SECOND_STEP(2),
    CALIBRATED(3),
    CALIBRATED_SAME_AS_BEFORE(4);

    private int status;

    CalibrationState(int status) {
        this.status = status;
    }

    /**
     * Linear scan over values(). The statuses are distinct, so at most one constant can match.
     */
    public static CalibrationState fromStatus(int status) {
        for (CalibrationState state : CalibrationState.values()) {
            if (state.status == status) {
                return state;
            }
        }
        return CalibrationState.NOT_SUPPORTED;
    }

    public int getStatus() {
        return this.status;
    }

}
