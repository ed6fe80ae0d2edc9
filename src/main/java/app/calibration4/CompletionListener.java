/*
 * Boolean listener that is also told when an operation completes.
 */
package app.calibration4;

public interface CompletionListener extends BooleanListener {
    void onCompleted();
}
