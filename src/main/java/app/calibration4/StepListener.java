/*
 * Boolean listener that also receives an active flag and integer step, progress and state values.
 */
package app.calibration4;

public interface StepListener extends BooleanListener {
    void setActive(boolean value);

    void setFirstStep(int step);

    void onCalibrationCompleted(int step);

    void setProgress(int progress);

    void setState(int state);
}
