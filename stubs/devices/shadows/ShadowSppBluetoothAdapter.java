// Stand-in for the phone's RFCOMM server side, which Robolectric's ShadowBluetoothAdapter opens
// without a way for a peer to reach it: a shadow, registered for every run in
// src/test/resources/robolectric.properties, that hands the server socket the app listens on to the
// stand-in sound bars (standin.bluetooth.SppSoundBar), so that a bar can connect to the phone.
package shadows;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.io.IOException;
import java.util.UUID;

import standin.bluetooth.SppSoundBar;

@Implements(BluetoothAdapter.class)
public class ShadowSppBluetoothAdapter extends ShadowBluetoothAdapter {

    @Implementation
    protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
        BluetoothServerSocket socket = super.listenUsingRfcommWithServiceRecord(name, uuid);
        SppSoundBar.listening(uuid, socket);
        return socket;
    }
}
