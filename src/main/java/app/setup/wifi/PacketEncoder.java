/*
 * Turns a text command into BLE write packets. The command's bytes are cut into chunks of up to 18
 * bytes, each chunk gets a header byte holding the packet count and its own index, and each packet
 * is XOR-masked with a repeating 10-byte key. encode applies the same mask to received data.
 */
package app.setup.wifi;

import android.util.Pair;

import java.util.ArrayList;
import java.util.UUID;

public class PacketEncoder {

    /**
     * Applied cyclically: byte i is XORed with key byte i modulo the key length.
     */
    private final static byte[] xorKey;

    static {
        xorKey = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    }

    static byte[] encode(byte[] d) {
        return xorWithKey(d);
    }

    /**
     * Works on a clone, so the input array is left unchanged, and null returns null. Because XOR
     * undoes itself, the same routine masks outgoing data and unmasks incoming data.
     */
    private static byte[] xorWithKey(byte[] data) {
        if (data == null) {
            return null;
        }

        final int l = data.length;
        byte[] res = data.clone();
        for (int i = 0; i < l; ++i) {
            res[i] ^= xorKey[i % xorKey.length];
        }
        return res;
    }

    /**
     * Returns null instead of throwing when the range is negative or runs past the array.
     */
    private static byte[] copyRange(byte[] arr, int start, int length) {
        if (start < 0 || length < 0 || arr == null || start + length > arr.length) {
            return null;
        }
        byte[] ret = new byte[length];
        for (int i = 0; i < length; ++i) {
            ret[i] = arr[start + i];
        }
        return ret;
    }

    /**
     * Example: 40 bytes give a count of (40+17)/18 = 3 and chunks of 18, 18 and 4 bytes, sent as
     * packets of 19, 19 and 5 bytes with headers 0x30, 0x31 and 0x32 before masking. Each field
     * keeps only its low four bits, and an empty input gives an empty list.
     */
    private static ArrayList<byte[]> splitIntoPackets(byte[] b) {


        int libsize = 18;
        int servicenum = (b.length + libsize - 1) / libsize;        // 총 패킷 개수
        int idx = 0;
        int position = 0;
        ArrayList<byte[]> list = new ArrayList<>();

        while (position < b.length) {

            int remainSize = b.length - (position);
            int copySize = remainSize > libsize ? libsize : remainSize;

            byte[] cpy = copyRange(b, position, copySize);
            if (cpy == null) {
                break;
            }
            byte[] operateByte = new byte[copySize + 1];
            operateByte[0] = (byte) (((servicenum & 0xf) << 4) | ((idx) & 0xf)); // [0-3]: 현재 패킷 위치, [4-7]: 총 패킷 개수

            System.arraycopy(cpy, 0, operateByte, 1, cpy.length);
            position += copySize;
            idx++;
            list.add(xorWithKey(operateByte));
        }
        return list;
    }

    /**
     * getBytes() uses the platform default charset. Every packet is paired with the same
     * characteristic UUID, in order.
     */
    public static ArrayList<Pair<UUID, byte[]>> buildCommands(UUID service, String command) {
        ArrayList<Pair<UUID, byte[]>> ret = new ArrayList<>();

        // data 길이에 따라 packet split
        ArrayList<byte[]> bytesPacket = splitIntoPackets(command.getBytes());
        for (byte[] com : bytesPacket) {
            ret.add(new Pair<>(service, com));
        }

        return ret;
    }
}
