/*
 * Single-method callback through which one string result is handed to a listener.
 */
package app.cdn;

public interface ResultCallback {
    void onResult(String result);
}
