/*
 * Pushes the files of one OppRequestGroup to one device as an OBEX Object Push client. start()
 * builds a Sender and pushes the first file on a new thread. Each later file goes out when the
 * owner calls getSender().sendNext(), usually after onSendComplete2. The Sender keeps the RFCOMM
 * socket and the negotiated packet size for the whole group. reset() or a failure closes them, and
 * the next push connects again.
 */
package opp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import logging.Logger;

/**
 * Pushes the firmware images of a request group to the sound bar over Bluetooth OPP: OBEX CONNECT
 * on an RFCOMM link to the Object Push service, one PUT per file, DISCONNECT at the end. Each file
 * pushed is reported through OppCallback.onSendComplete2, a failure through onSendFailed2.
 */
public class SppSettingsStore {

    private static final UUID OPP_UUID = UUID.fromString("00001105-0000-1000-8000-00805F9B34FB");
    /**
     * Largest OBEX packet offered in CONNECT, 8192 bytes; packets are then capped by the smaller
     * of this and the device's own maximum.
     */
    private static final int MAX_PACKET = 0x2000;

    private final Context context;
    private final OppCallback callback;
    private Sender sender;

    public SppSettingsStore(Context context, OppCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Starts a session for the group and pushes its first file; the next ones go out on
     * getSender().sendNext().
     */
    public void start(OppRequestGroup group) {
        reset();
        sender = new Sender(group);
        sender.sendNext();
    }

    public Sender getSender() {
        return sender;
    }

    /**
     * The bar has all files: the session is closed with DISCONNECT.
     */
    public void finish() {
        if (sender != null) {
            // The field is cleared before the disconnect thread runs, so a start() that follows
            // does not cancel this Sender through reset(). disconnect() is synchronized and waits
            // for a push still in progress.
            Sender done = sender;
            sender = null;
            new Thread(done::disconnect).start();
        }
    }

    public void reset() {
        if (sender != null) {
            sender.cancelled = true;
            sender.close();
            sender = null;
        }
    }

    public class Sender {
        private final OppRequestGroup group;
        /**
         * Index of the next file in the group. It is advanced before the push, so a file that
         * fails is not pushed again by a later sendNext.
         */
        private int next = 0;
        private volatile BluetoothSocket socket;
        private volatile boolean cancelled;
        private InputStream in;
        private OutputStream out;
        private int packetSize = MAX_PACKET;

        Sender(OppRequestGroup group) {
            this.group = group;
        }

        public void sendNext() {
            new Thread(this::pushNext).start();
        }

        /**
         * Synchronized so that pushes from separate sendNext threads, and disconnect, use the
         * shared streams one at a time. Any IOException or runtime exception closes the socket and
         * reports onSendFailed2, unless the session was cancelled.
         */
        private synchronized void pushNext() {
            if (cancelled || next >= group.requests.size()) {
                return;
            }
            OppFileRequest request = group.requests.get(next++);
            try {
                if (socket == null) {
                    connect(request.destination);
                }
                put(request);
                callback.onSendComplete2(request.destination, false);
            } catch (IOException | RuntimeException e) {
                Logger.error(e);
                close();
                if (!cancelled) {
                    callback.onSendFailed2();
                }
            }
        }

        private void connect(String address) throws IOException {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            // The socket is assigned before cancelled is read. A reset() on another thread sets
            // cancelled and then closes whatever socket it sees, so either it closes this one or
            // this check sees the flag.
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).createInsecureRfcommSocketToServiceRecord(OPP_UUID);
            if (cancelled) {
                throw new IOException("cancelled");
            }
            socket.connect();
            in = socket.getInputStream();
            out = socket.getOutputStream();
            // version 1.0, no flags, our largest packet
            byte[] reply = request(0x80, new byte[]{0x10, 0x00, (byte) (MAX_PACKET >> 8), (byte) MAX_PACKET});
            // The CONNECT reply holds opcode, two length bytes, version and flags, then the
            // device's maximum packet length in bytes 5 and 6. A value of 0x04 0x00 there gives
            // min(8192, 1024) = 1024.
            if (reply.length >= 7) {
                packetSize = Math.min(MAX_PACKET, ((reply[5] & 0xFF) << 8) | (reply[6] & 0xFF));
            }
        }

        private void put(OppFileRequest request) throws IOException {
            Uri uri = Uri.parse(request.uri);
            byte[] data;
            try (InputStream file = context.getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = file.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                data = buffer.toByteArray();
            }
            ByteArrayOutputStream headers = new ByteArrayOutputStream();
            String name = uri.getLastPathSegment() + "\0";
            header(headers, 0x01, name.getBytes(StandardCharsets.UTF_16BE));
            header(headers, 0x42, (request.mimeType + "\0").getBytes(StandardCharsets.US_ASCII));
            // Length header (0xC3): a 4-byte big-endian count with no length field of its own,
            // e.g. 5000 bytes gives 00 00 13 88.
            headers.write(new byte[]{(byte) 0xC3, (byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
            int offset = 0;
            do {
                // Six bytes are kept free: three for the packet's opcode and length, three for the
                // Body header's id and length. With packetSize 1024 and 40 bytes of Name, Type and
                // Length headers, the first packet carries 978 bytes of data; later packets, with
                // headers reset, carry 1018.
                int size = Math.min(data.length - offset, packetSize - headers.size() - 6);
                // An empty file still sends one PUT-final with an empty End-of-Body header, since
                // size is 0 and last is true.
                boolean last = offset + size == data.length;
                byte[] body = new byte[size];
                System.arraycopy(data, offset, body, 0, size);
                header(headers, last ? 0x49 : 0x48, body);
                offset += size;
                // 0x82 is PUT with the final bit and is answered with Success; the earlier 0x02
                // packets are answered with Continue.
                request(last ? 0x82 : 0x02, headers.toByteArray());
                headers.reset();
            } while (offset < data.length);
        }

        private void header(ByteArrayOutputStream headers, int id, byte[] value) {
            int length = value.length + 3;
            headers.write(id);
            headers.write(length >> 8);
            headers.write(length);
            headers.write(value, 0, value.length);
        }

        /**
         * Sends one OBEX packet and returns the reply; anything but Continue (0x90) or Success
         * (0xA0) fails the push.
         */
        private byte[] request(int opcode, byte[] payload) throws IOException {
            int length = payload.length + 3;
            out.write(new byte[]{(byte) opcode, (byte) (length >> 8), (byte) length});
            out.write(payload);
            out.flush();
            byte[] head = new byte[3];
            readFully(head);
            byte[] reply = new byte[((head[1] & 0xFF) << 8) | (head[2] & 0xFF)];
            System.arraycopy(head, 0, reply, 0, 3);
            readFully(reply, 3);
            if ((head[0] & 0xFF) != 0x90 && (head[0] & 0xFF) != 0xA0) {
                throw new IOException("OBEX response " + Integer.toHexString(head[0] & 0xFF));
            }
            return reply;
        }

        private void readFully(byte[] buffer) throws IOException {
            readFully(buffer, 0);
        }

        private void readFully(byte[] buffer, int from) throws IOException {
            for (int n = from; n < buffer.length; ) {
                int read = in.read(buffer, n, buffer.length - n);
                if (read < 0) {
                    throw new IOException("end of stream");
                }
                n += read;
            }
        }

        synchronized void disconnect() {
            try {
                if (socket != null) {
                    request(0x81, new byte[0]);
                }
            } catch (IOException e) {
                Logger.error(e);
            }
            close();
        }

        void close() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Logger.error(e);
            }
            socket = null;
        }
    }
}
