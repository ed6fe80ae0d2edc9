/*
 * Signals that a characteristic's notification was already set. The message names the UUID, and
 * then reads "indication" when the flag is true and "notification" otherwise.
 */
package app.bluetooth2;

import java.util.UUID;

public class NotificationAlreadySetException extends BleException {

    private final UUID uuid;
    private final boolean indication;

    public NotificationAlreadySetException(final UUID uuid, final boolean indication) {
        super("Characteristic " + uuid + " notification already set to " + (indication ? "indication" : "notification"));
        this.uuid = uuid;
        this.indication = indication;
    }
}
