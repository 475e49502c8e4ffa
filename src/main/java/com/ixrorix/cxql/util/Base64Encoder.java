/*
 * Encodes bytes as standard Base64 text with "=" padding and no line breaks. Each full 3-byte
 * group becomes four alphabet characters. A trailing 1 or 2 bytes become two or three characters
 * followed by "==" or "=". An empty array gives "".
 */
package com.ixrorix.cxql.util;

public class Base64Encoder
{
    private final static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);

        int end = len - 3;
        int i = start;

        while (i <= end) { 
            // Packs three bytes into 24 bits. Masking with 0xff undoes sign extension, so the byte
            // -1 counts as 255. Each 6-bit slice, from bit 18 down, indexes the alphabet.
            int d = ((((int) data[i]) & 0x0ff) << 16)
                  | ((((int) data[i+1]) & 0x0ff) << 8)
                  | (((int) data[i+2]) & 0x0ff);
            buf.append(alphabet[(d >> 18) & 63]);
            buf.append(alphabet[(d >> 12) & 63]);
            buf.append(alphabet[(d >> 6) & 63]);
            buf.append(alphabet[d & 63]);

            i += 3;
        }

        // Two bytes left: their 16 bits fill three characters, the last padded with zero bits. For
        // example, "Ma" encodes to "TWE=".
        if (i == start + len - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16)
                  | ((((int) data[i+1]) & 255) << 8);

            buf.append(alphabet[(d >> 18) & 63]);
            buf.append(alphabet[(d >> 12) & 63]);
            buf.append(alphabet[(d >> 6) & 63]);
            buf.append("=");
        } else if (i == start + len - 1) {
            int d = (((int) data[i]) & 0x0ff) << 16;
            buf.append(alphabet[(d >> 18) & 63]);
            buf.append(alphabet[(d >> 12) & 63]);
            buf.append("==");
        }

        return buf.toString();
        
    }

}
