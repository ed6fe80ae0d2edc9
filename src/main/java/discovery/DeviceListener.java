/*
 * Callback pair through which DiscoveryManager reports devices appearing and disappearing.
 */
package discovery;

public interface DeviceListener {
    void onDeviceAdded(DeviceInfo info);

    void onDeviceRemoved(DeviceInfo info);
}
