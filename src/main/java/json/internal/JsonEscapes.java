/*
 * Builds two lookup tables indexed by character code from 0 to 92. escapeStrings holds the escaped
 * text for characters that need escaping. escapeFlags marks those same characters with a nonzero
 * byte, and all other characters stay 0.
 */
package json.internal;

public final class JsonEscapes {
    private static final String[] escapeStrings = new String[93];
    private static final byte[] escapeFlags = new byte[93];

    static {
        int i = 0;
        do {
            int c = i;
            i = c + 1;
            escapeStrings[c] = "\\u" + hexDigit(c >> 12) + hexDigit(c >> 8) + hexDigit(c >> 4) + hexDigit(c);
        } while (i <= 31);
        escapeStrings[34] = "\\\"";
        escapeStrings[92] = "\\\\";
        escapeStrings[9] = "\\t";
        escapeStrings[8] = "\\b";
        escapeStrings[10] = "\\n";
        escapeStrings[13] = "\\r";
        escapeStrings[12] = "\\f";
        int i2 = 0;
        do {
            int c2 = i2;
            i2 = c2 + 1;
            escapeFlags[c2] = 1;
        } while (i2 <= 31);
        escapeFlags[34] = 34;
        escapeFlags[92] = 92;
        escapeFlags[9] = 116;
        escapeFlags[8] = 98;
        escapeFlags[10] = 110;
        escapeFlags[13] = 114;
        escapeFlags[12] = 102;
    }

    public static final byte[] getEscapeFlags() {
        return escapeFlags;
    }

    public static final String[] getEscapeStrings() {
        return escapeStrings;
    }

    private static final char hexDigit(int i) {
        int i2;
        // Only the low four bits count. Values 0 to 9 are offset from 48 and values 10 to 15 from
        // 87, giving lowercase a to f.
        int i3 = i & 15;
        if (i3 < 10) {
            i2 = 48;
        } else {
            i2 = 87;
        }
        return (char) (i2 + i3);
    }
}
