/*
 * Sends one request to a device as a single framed packet, wrapped in a Completable. sendRequest
 * defers the work to writeRequest, which encrypts the request with encryptCipher, or serializes it
 * without encryption if padding or block size fails. It then prefixes a type byte of 16 and a
 * 4-byte length, queues the write, and completes.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;

import io.reactivex.rxjava3.core.CompletableEmitter;

import java.nio.ByteBuffer;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;
import io.reactivex.rxjava3.core.Completable;

public class WiFiRequestHandler extends AesMessageCipher {

    /**
     * Nothing is written, and the emitter is signalled with an error, when client is null or closed.
     */
    private void writeRequest(AsyncSocket client, WiFiDeviceRequest request, CompletableEmitter emitter) {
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
            ByteBuffer packet = ByteBuffer.allocate(contentLength + 5);
            packet.put((byte) 16);
            packet.putInt(contentLength);
            packet.put(be);
            // Rewinds so that the write starts at the type byte and not at the end of the filled
            // packet.
            packet.rewind();
            client.write(new ByteBufferList(packet));
            emitter.onComplete();
        } else {
            emitter.onError(new IllegalStateException("Socket is not open"));
        }
    }

    public Completable sendRequest(WiFiDeviceRequest<?> request, AsyncSocket client) {
        WiFiRequestHandler handler=this;
        // Completable.create runs writeRequest on each subscription, so every subscribe writes the
        // request again.
        return Completable.create(emitter -> handler.writeRequest(client, request, emitter));
    }
}
