package app.bluetooth2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import com.polidea.rxandroidble2.internal.logger.LoggerUtil;
import com.polidea.rxandroidble2.utils.GattStatusParser;

/**
 * Exception thrown when the device has been disconnected
 */
public class DisconnectedException extends BleException {

    @NonNull
    public final String deviceAddress;
    public final int status;

    @Deprecated
    public DisconnectedException() {
        // An empty string rather than null keeps deviceAddress non-null.
        this("", -1);
    }

    /**
     * Creates an exception for a device with a given address.
     *
     * @param bleDevice address of the device that is disconnected
     * @param status    GATT status code
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public DisconnectedException(@NonNull final String bleDevice, final int status) {
        // The message comes from a static helper because super() must be the first statement,
        // before any field is set.
        super(buildMessage(bleDevice, status));
        this.deviceAddress = bleDevice;
        this.status = status;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public DisconnectedException(final Throwable innerException, @NonNull final String bleDevice, final int status) {
        super(buildMessage(bleDevice, status), innerException);
        this.deviceAddress = bleDevice;
        this.status = status;
    }

    /**
     * Creates an exception for a device with a given address. The GATT status code is set to -1.
     *
     * @param bluetoothDevice address of the device that is disconnected
     */
    public static DisconnectedException fromAddress(final String bluetoothDevice) {
        // The status is -1, as documented. A BluetoothException with no message is attached as the
        // cause.
        return new DisconnectedException(new BluetoothException(), bluetoothDevice, -1);
    }

    /**
     * bleDevice may be null here; it is only passed through LoggerUtil.commonMacMessage and
     * concatenated. For status 8 the text reads "... with status 8 (" followed by the string for 8
     * and ")".
     */
    private static String buildMessage(@Nullable final String bleDevice, final int status) {
        final String statusString = GattStatusParser.getGattCallbackStatusDescription(status);
        return "Disconnected from " + LoggerUtil.commonMacMessage(bleDevice) +
                " with status " + status + " (" + statusString + ')';
    }
}
