package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;

import io.reactivex.rxjava3.core.c_2;

import java.nio.ByteBuffer;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import u3.h_2;
import u3.i_2;

public class WiFiRequestHandler extends AesMessageCipher {

    /**
     * Nothing is written, and the emitter is not signalled, when client is null or closed.
     */
    private void writeRequest(h_2 client, WiFiDeviceRequest request, c_2 emitter) {
        ByteBuffer be;
        if (client != null && client.isOpen()) {
            try {
                be = request.toEncryptByteBuffer(converter, encryptCipher);
            } catch (BadPaddingException | IllegalBlockSizeException ex) {
                ex.printStackTrace();
                be = request.toByteBuffer(converter);
            }

            // Frame header: type byte followed by the payload length
            int contentLength = be.capacity();
            // 5 header bytes: type 16, then the payload length as a big-endian int. A 32-byte
            // payload gives a 37-byte packet.
            ByteBuffer packet = ByteBuffer.allocate(contentLength + 5);
            packet.put((byte) 16);
            packet.putInt(contentLength);
            packet.put(be);
            // Rewinds so the packet is read from the type byte.
            packet.rewind();
            client.b(new i_2(packet));
            emitter.a();
        }
    }

    /**
     * The write runs inside the emitter callback of the returned object.
     */
    public io.reactivex.rxjava3.core.b sendRequest(WiFiDeviceRequest<?> request, h_2 client) {
        WiFiRequestHandler handler=this;
        return io.reactivex.rxjava3.core.b.b(emitter -> handler.writeRequest(client, request, emitter));
    }
}
