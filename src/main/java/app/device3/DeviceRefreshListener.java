/*
 * Declares a single no-argument refresh callback for implementers.
 */
package app.device3;

public interface DeviceRefreshListener {
    void refresh();
}
