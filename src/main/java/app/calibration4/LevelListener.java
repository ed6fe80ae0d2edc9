/*
 * Boolean listener that also receives an integer level and a flag.
 */
package app.calibration4;

public interface LevelListener extends BooleanListener {
    void setLevel(int level);

    void setFlag(boolean state);
}
