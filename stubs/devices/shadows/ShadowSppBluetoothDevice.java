// Stand-in for the phone's RFCOMM client sockets, which Robolectric's ShadowBluetoothDevice does not
// give for insecure connects: a shadow, registered for every run in
// src/test/resources/robolectric.properties, that hands createInsecureRfcommSocketToServiceRecord
// the socket of the stand-in sound bar paired at that address (standin.bluetooth.SppSoundBar), or a
// socket whose connect() fails when no bar answers there.
package shadows;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.UUID;

import standin.bluetooth.SppSoundBar;

@Implements(BluetoothDevice.class)
public class ShadowSppBluetoothDevice extends ShadowBluetoothDevice {

    @RealObject
    private BluetoothDevice device;

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) {
        return SppSoundBar.socketFor(device.getAddress(), uuid);
    }
}
