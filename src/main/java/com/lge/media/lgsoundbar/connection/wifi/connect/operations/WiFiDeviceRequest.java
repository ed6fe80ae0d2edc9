/*
 * Base class for outgoing device messages. Gson serializes the whole object, including msg, the
 * lower-cased cmd and data, into JSON. The JSON is sent either as plain UTF-8 bytes or encrypted
 * with a Cipher supplied by the caller.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.operations;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.MessageType;

import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import timber.log.Timber;

public abstract class WiFiDeviceRequest<DATA> {
    public enum COMMAND {
        GET,
        SET
    }

    private String msg;
    private String cmd;
    public DATA data;

    public WiFiDeviceRequest(String msg, COMMAND cmd) {
        this.msg = msg;
        // COMMAND.SET is stored as "set", COMMAND.GET as "get".
        this.cmd = cmd.name().toLowerCase();
    }

    public MessageType getMessageType() {
        // valueOf throws IllegalArgumentException if msg is not the name of a MessageType
        // constant.
        return MessageType.valueOf(msg);
    }

    public ByteBuffer toByteBuffer(Gson msgFormatter) {
        String str = msgFormatter.toJson(this);
        return ByteBuffer.wrap(str.getBytes(StandardCharsets.UTF_8));
    }

    public ByteBuffer toEncryptByteBuffer(Gson msgFormatter, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException {
        String str = msgFormatter.toJson(this);
        Timber.i("msg : %s", str);
        // The whole JSON is encrypted in a single doFinal call, so the caller must initialise the
        // cipher first; the plaintext is logged before encryption.
        return ByteBuffer.wrap(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)));
    }
}
