/*
 * Signals that no characteristic matched a UUID; it keeps that UUID and puts it in the message.
 */
package app.bluetooth2;

import java.util.UUID;

public class CharacteristicNotFoundException extends BleException {

    private final UUID uuid;

    public CharacteristicNotFoundException(final UUID uuid) {
        super("Characteristic not found with UUID " + uuid);
        this.uuid = uuid;
    }
}
