package app.bluetooth2;

/**
 * Exception thrown when a connection attempt was made, but a connection is
 * already open to this device.
 */
public class AlreadyConnectedException extends BleException {

    /**
     * Creates an {@link AlreadyConnectedException} for the device with a given MAC
     * address.
     *
     * @param macAddress device address
     */
    public AlreadyConnectedException(final String macAddress) {
        // The MAC address is kept only in the message text; no field holds it.
        super("Already connected to device with MAC address " + macAddress);
    }
}
