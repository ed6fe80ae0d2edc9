/*
 * Boolean listener that is also given an active flag, a level and two completion booleans.
 */
package app.calibration4;

public interface ThresholdListener extends BooleanListener {
    void setActive(boolean value);

    void onBrarolinAndMicStatus(boolean isDoneFirst, boolean isDoneSecond);

    void setLevel(int level);
}
