/*
 * Turns the raw bytes read from a device socket into decrypted, typed responses.
 * createDataListener returns a callback tied to one address and emitter, and each delivery goes
 * through onData into readFrames. readFrames splits the stream into frames, each a 1-byte type, a
 * 4-byte length and a payload, and keeps state across reads: header bytes cut off at the end of a
 * read in pendingBuffer, unread bytes of a skipped frame in pendingSkip, and an incomplete payload
 * per address in pendingPackets. Each complete payload goes to dispatchMessage, which decrypts it,
 * parses the JSON, picks a MessageType from its "msg" field and emits the converted response.
 * pendingBuffer and pendingSkip are not keyed by address, so every listener made from one instance
 * shares them.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

import android.text.TextUtils;

import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

import com.koushikdutta.async.callback.DataCallback;

import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import io.reactivex.rxjava3.core.ObservableEmitter;
import timber.log.Timber;

public class SppWriter extends AesMessageCipher {
    /**
     * Payload received so far for each address whose frame is incomplete. An entry set to null
     * after completion counts as no pending packet, the same as an absent key.
     */
    private final Map<InetSocketAddress, PendingPacket> pendingPackets = new HashMap<>();
    /**
     * Fewer than 5 trailing bytes of a read, too short to parse as a header, kept here to be
     * placed ahead of the next read.
     */
    private ByteBuffer pendingBuffer = null;
    /**
     * Payload bytes of a skipped type-1 frame that have not arrived yet.
     */
    private int pendingSkip = 0;

    /**
     * expectedLength is the payload length declared in the frame header, and payload holds the
     * bytes of that payload received so far.
     */
    private static class PendingPacket {
        int expectedLength;
        ByteBufferList payload;

        PendingPacket(int expectedLength, ByteBufferList payload) {
            this.expectedLength = expectedLength;
            this.payload = payload;
        }
    }

    /**
     * Type 16, the value WiFiRequestHandler writes, is handled as type 0, and type 17 as type 1.
     * Every other value passes through unchanged.
     */
    private byte normalizeCommand(byte command) {
        if (command == 16) return 0;
        if (command == 17) return 1;
        return command;
    }

    /**
     * Synchronized, so reads arriving on different listeners update the shared carry-over state
     * one at a time. Every byte kept for a later read is copied into a new array first, so
     * recycling responseInfo at the end does not lose data.
     */
    private synchronized void readFrames(InetSocketAddress addr, ByteBufferList responseInfo, ObservableEmitter<WiFiDeviceResponse> emitter) {
        // This runs before responseInfo.getAll() so leftover bytes from the previous read reach
        // responseInfo first. pendingBuffer is cleared either way.
        if (pendingBuffer != null && pendingBuffer.hasRemaining()) {
            responseInfo.addFirst(pendingBuffer);
            pendingBuffer = null;
        }

        // Each frame: 1-byte type, 4-byte payload length, payload
        ByteBuffer buffer = responseInfo.getAll();
        // Finishes skipping a type-1 payload that an earlier read cut off. With pendingSkip 60 and
        // 25 bytes here, 25 are skipped and 35 remain for the next read.
        int carriedSkip = Math.min(pendingSkip, buffer.remaining());
        buffer.position(buffer.position() + carriedSkip);
        pendingSkip -= carriedSkip;
        while (buffer.hasRemaining()) {
            // A header needs 5 bytes, so a shorter tail is copied out and kept for the next read.
            if (buffer.remaining() < 5) {
                byte[] rest = new byte[buffer.remaining()];
                buffer.get(rest);
                pendingBuffer = ByteBuffer.wrap(rest);
                break;
            } else {
                // Marks the start of the frame so that the continuation branch can rewind to it
                // with reset.
                buffer.mark();
                boolean hasNoPendingPacket = true;
                byte cmd = buffer.get();
                int pktLength = buffer.getInt();
                // A header is parsed, and its type normalized, only when this address has no
                // incomplete payload. Otherwise these 5 bytes belong to that payload.
                if (this.pendingPackets.size() == 0 || this.pendingPackets.get(addr) == null) {
                    hasNoPendingPacket = true;
                    cmd = normalizeCommand(cmd);
                } else {
                    hasNoPendingPacket = false;
                }

                // The length is clamped to 0..remaining so the skip never moves past the limit. A
                // length of 100 with 40 bytes remaining skips 40 now and 60 from the next read.
                if (hasNoPendingPacket && cmd == 1) {
                    // Skip the payload of this frame
                    int skip = Math.min(Math.max(pktLength, 0), buffer.remaining());
                    buffer.position(buffer.position() + skip);
                    pendingSkip = Math.max(pktLength, 0) - skip;
                } else if (hasNoPendingPacket && cmd == 0) {
                    if (pktLength < 0) {
                        // A negative length cannot be framed; drop the rest of this read
                        buffer.position(buffer.limit());
                        break;
                    }
                    // A whole payload is dispatched at once. With length 20 and 30 bytes
                    // remaining, 20 are dispatched and the loop parses the remaining 10 as the
                    // next frame.
                    if (buffer.remaining() >= pktLength) {
                        byte[] packet = new byte[pktLength];
                        buffer.get(packet, 0, pktLength);
                        this.dispatchMessage(addr, new ByteBufferList(packet), emitter);
                    } else {
                        // A partial payload is stored with its declared length, and the
                        // continuation branch completes it on later reads.
                        byte[] packet = new byte[buffer.remaining()];
                        buffer.get(packet, 0, buffer.remaining());
                        this.pendingPackets.put(addr, new PendingPacket(pktLength, new ByteBufferList(ByteBuffer.wrap(packet))));
                    }
                } else {
                    // Rewinds to the mark, so the 5 bytes just read as a header are taken as
                    // payload bytes of the pending packet.
                    buffer.reset();

                    try {
                        ByteBufferList info = this.pendingPackets.get(addr).payload;
                        int length = info.remaining();
                        // Still short, so all remaining bytes are appended. For example, expected
                        // 100, stored 40 and 30 remaining gives 70, which is below 100, so the
                        // packet stays pending.
                        if (buffer.remaining() + length < this.pendingPackets.get(addr).expectedLength) {
                            byte[] packet = new byte[buffer.remaining()];
                            buffer.get(packet, 0, buffer.remaining());
                            info.add(ByteBuffer.wrap(packet));
                        } else {
                            // Joins the stored bytes with exactly the missing count from the
                            // buffer. With expected 100, stored 40 and 80 remaining, 60 are taken
                            // and 20 are left for the next frame.
                            ByteBufferList newInfo = new ByteBufferList();
                            if (info.hasRemaining()) {
                                info.get(newInfo);
                            }

                            byte[] packet = new byte[this.pendingPackets.get(addr).expectedLength - length];
                            buffer.get(packet, 0, packet.length);
                            newInfo.add(ByteBuffer.wrap(packet));
                            this.dispatchMessage(addr, newInfo, emitter);
                            // Sets the entry to null instead of removing it. The check at the top
                            // of the loop treats null as no pending packet.
                            this.pendingPackets.put(addr, null);
                        }
                    } catch (Exception e) {
                        // On any failure, the pending payload for this address is dropped and the
                        // rest of this read is abandoned.
                        SetupDialogUtils.appendLog("WDSRO:read failed first");
                        e.printStackTrace();
                        if (this.pendingPackets.get(addr) != null) {
                            this.pendingPackets.remove(addr);
                        }
                        break;
                    }
                }
            }
        }
        responseInfo.recycle();
    }

    /**
     * An empty decrypted body is ignored. Malformed JSON, or a "msg" value that is not a
     * MessageType constant (valueOf throws IllegalArgumentException), is printed and dropped.
     */
    private synchronized void dispatchMessage(InetSocketAddress addr, ByteBufferList packet, ObservableEmitter<WiFiDeviceResponse> emitter) {
        try {
            String body = this.decrypt(packet.getBytes(packet.remaining()));
            if (TextUtils.isEmpty(body)) return;
            JSONObject json = new JSONObject(body);
            String msg = json.getString("msg");
            MessageType messageType = MessageType.valueOf(msg);
            String ip = DeviceTextUtils.getFileExtension(addr.getAddress().getHostAddress());
            Timber.i("<-- [%s] %s (%d) %s", ip, msg, body.length(), body);

            SetupDialogUtils.appendLog("<-- ("+ip+") "+DeviceTextUtils.getMessageTypeCode(messageType)+" "+body.length());

            try {
                // Converts the JSON into the response class stored on the MessageType. A null
                // result is not emitted, and errors here are only logged, so the stream continues.
                WiFiDeviceResponse response = converter.fromJson(json.toString(), messageType.response);
                if (response != null) {
                    emitter.onNext(response);
                }
            } catch (Exception e) {
                Timber.e(e, "Exception on calling back");
                SetupDialogUtils.appendLog("WDSRO:read failed second");
                e.printStackTrace();
            }
            packet.recycle();

        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The DataEmitter argument is not used, and the address and emitter come from the listener's
     * closure.
     */
    private void onData(InetSocketAddress addr, ObservableEmitter<WiFiDeviceResponse> emitter, DataEmitter ignored, ByteBufferList data) {
        this.readFrames(addr, data, emitter);
    }

    /**
     * Discards incomplete payloads for every address. pendingBuffer and pendingSkip are left as
     * they are.
     */
    public synchronized void clearPendingPackets() {
        this.pendingPackets.clear();
    }

    /**
     * Each listener captures its own addr and emitter, while all listeners from this instance feed
     * the same synchronized readFrames.
     */
    public DataCallback createDataListener(InetSocketAddress addr, ObservableEmitter<WiFiDeviceResponse> emitter) {
        SppWriter writer=this;
        return (resultinfo, responseInfo) -> writer.onData(addr, emitter, resultinfo, responseInfo);
    }
}
