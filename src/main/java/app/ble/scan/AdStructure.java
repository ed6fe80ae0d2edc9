/*
 * Splits a raw BLE advertising record into its length-type-data structures and reads service UUIDs
 * out of them. parseStructures walks the bytes once and keys each structure by its type byte.
 * parseUuid reads a 16-bit or 128-bit UUID from one structure's data, and toString labels a
 * structure by its type for logging.
 */
package app.ble.scan;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdStructure {

    /**
     * The length byte as read, so it counts the type byte plus the data bytes.
     */
    private int length;

    private int type;

    private byte[] data;

    public AdStructure(int length, int type, byte[] data) {
        this.length = length;
        this.type = type;
        this.data = data;
    }

    // Each structure is a length byte (covering type and data), a type byte and the data.
    public static Map<Integer, AdStructure> parseStructures(byte[] bPacket) {
        int i = 0;
        Map<Integer, AdStructure> adStructures = new HashMap<>();
        while (i < bPacket.length) {
            int length = bPacket[i++] & 0xFF;
            if (length == 0){
                break;
            }
            // Stops if the type byte or the declared length-1 data bytes would run past the end,
            // so a truncated record returns the structures before it instead of throwing.
            if (i >= bPacket.length || length - 1 > bPacket.length - i - 1) {
                break;
            }
            int type = bPacket[i++] & 0xFF;
            if (type == 0) {
                break;
            }
            byte[] data = Arrays.copyOfRange(bPacket, i, i + length - 1);
            // A later structure with the same type replaces an earlier one. For example, bytes 02
            // 01 06 03 03 0F 18 give type 1 with data [06] and type 3 with data [0F 18], and the
            // loop ends at index 7.
            adStructures.put(type, new AdStructure(length, type, data));
            i += length - 1;
        }
        return adStructures;
    }

    /**
     * Returns null when structure is null, when its type is not 2, 3, 6 or 7, or when its data is
     * too short.
     */
    public static UUID parseUuid(AdStructure structure) {
        UUID uuid = null;
        if (structure != null) {
            ByteBuffer bb = ByteBuffer.wrap(structure.getData()).order(ByteOrder.LITTLE_ENDIAN);
            switch (structure.getType()) {
                case 2:
                case 3:
                    // Little-endian data 0F 18 reads as 0x180F, which gives
                    // 0000180f-0000-1000-8000-00805f9b34fb; only the first two data bytes are
                    // used.
                    if (structure.getLength() >= 2 && bb.remaining() >= 2) {
                        // 16-bit UUIDs are expanded with the Bluetooth base UUID.
                        uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", bb.getShort()));
                    }
                    break;
                case 6:
                case 7:
                    if (structure.getLength() >= 16 && bb.remaining() >= 16) {
                        // The data is little-endian, so the first eight bytes form the low half of
                        // the UUID and the next eight form the high half.
                        long leastSigBits = bb.getLong();
                        uuid = new UUID(bb.getLong(), leastSigBits);
                    }
                    break;
            }
        }
        return uuid;
    }

    public byte[] getData() {
        return Arrays.copyOf(data, data.length);
    }

    public int getLength() {
        return length;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("[%02X] ", type));
        switch (type) {
            case 0x01:
                sb.append("Flags: ");
                break;
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x07:
                sb.append("UUID: ");
                break;
            case 0x08:
            case 0x09:
                sb.append("Name: ");
                break;
            case 0x0A:
                sb.append("Transmit Power: ");
                break;
            case 0x12:
                sb.append("Connect Interval: ");
                break;
            case 0x16:
                sb.append("Service Data: ");
                break;
            case 0x40:
                sb.append("Append data: ");
                break;
            case 0xFF:
                sb.append("Manufacturer data: ");
                break;
            default:
                sb.append("Unknown Structure: ");
                break;
        }
        for (byte b : data) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString();
    }
}
