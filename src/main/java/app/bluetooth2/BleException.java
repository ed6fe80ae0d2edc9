package app.bluetooth2;

/**
 * Base exception thrown when something BLE wrong happens.
 */
public class BleException extends RuntimeException {

    /**
     * This is unchecked, so BLE failures propagate without throws clauses.
     */
    public BleException() {
        super();
    }

    public BleException(final String message) {
        super(message);
    }

    public BleException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
