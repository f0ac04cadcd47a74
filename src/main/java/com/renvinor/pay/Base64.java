/*
 * Standard Base64 encoder and decoder, using the + and / alphabet with = padding, built on two
 * lookup tables that the static block fills. encode packs each 3 bytes into 4 characters and pads
 * the last group. decode first compacts whitespace out in place and rejects any length that is not
 * a multiple of 4. It then decodes all but the last quadruple strictly and handles the last one as
 * full, one-pad or two-pad. Malformed input makes decode return null rather than throw.
 */
package com.renvinor.pay;

public final class Base64 {

    private static char PAD_CHAR = '=';
    /**
     * Indexed by ASCII code; -1 marks characters outside the alphabet, so an index must be below
     * 128, which isBase64Char checks before any lookup.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    /**
     * Maps each 6-bit value 0-63 to its character.
     */
    private static char[] ENCODE_TABLE = new char[64];

    static {
        for(int i=0;i<128;i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        
        for(int c='Z';c>='A';c--) {
            DECODE_TABLE[c] = (byte) (c-'A');
        }
        for(int c='z';c>='a';c--) {
            DECODE_TABLE[c] = (byte) (c-'a'+26);
        }
        for(int c='9';c>='0';c--) {
            DECODE_TABLE[c] = (byte) (c-'0'+52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for(int i=0;i<=25;i++) {
            ENCODE_TABLE[i] = (char) ('A'+i);
        }

        for(int i=26,j=0;i<=51;i++,j++) {
            ENCODE_TABLE[i] = (char) ('a'+j);
        }

        for(int i=52,j=0;i<=61;i++,j++) {
            ENCODE_TABLE[i] = (char) ('0'+j);
        }

        ENCODE_TABLE[62]='+';
        ENCODE_TABLE[63]='/';
    }

    private static boolean isWhitespace(char c) {
        return (c==' ' || c=='\r' || c=='\n' || c=='\t');
    }

    private static boolean isPadding(char c) {
        return (c==PAD_CHAR);
    }

    private static boolean isBase64Char(char c) {
        return ((c<128) && (DECODE_TABLE[c] != -1));
    }

    public static String encode (byte[] raw) {
        if(raw == null) {
            return null;
        }
        // Output length is 4 characters per full 3-byte group plus one padded group for any
        // leftover; e.g. 4 bytes give bits 32, rawlen 1, remainder 8, length 8.
        int bits = raw.length * 8;
        if(bits == 0) {
            return "";
        }
        int remainder = bits % 24;
        int rawlen = bits / 24;
        int length = remainder != 0 ? 4 * (rawlen + 1) : 4 * rawlen;
        char[] buffer = new char[length];
        int dataIndex = 0;
        int index = 0;
        for(int n = 0; n < rawlen; n++) {
            byte x = raw[dataIndex++];
            byte y = raw[dataIndex++];
            byte z = raw[dataIndex++];
            byte low4 = (byte)(y & 0xf);
            byte low2 = (byte)(x & 3);
            // shift the sign bits out for negative bytes
            byte val1 = (x & 0xffffff80) == 0 ? (byte)(x >> 2) : (byte)(x >> 2 ^ 0xc0);
            // Same sign clearing for y, whose top four bits go to val2, and for z, whose top two
            // bits go to val3.
            byte val2 = (y & 0xffffff80) == 0 ? (byte)(y >> 4) : (byte)(y >> 4 ^ 0xf0);
            byte val3 = (z & 0xffffff80) == 0 ? (byte)(z >> 6) : (byte)(z >> 6 ^ 0xfc);
            // Each index stays in 0-63: e.g. x = (byte)0xFF gives x >> 2 = -1, and -1 ^ 0xc0 cast
            // to byte is 0x3F = 63, the character '/'.
            buffer[index++] = ENCODE_TABLE[val1];
            // Second character: x's low 2 bits above y's top 4 bits.
            buffer[index++] = ENCODE_TABLE[(val2 | low2 << 4)];
            // Third character: y's low 4 bits above z's top 2 bits; the fourth is z's low 6 bits.
            buffer[index++] = ENCODE_TABLE[(val3 | low4 << 2)];
            buffer[index++] = ENCODE_TABLE[(z & 0x3f)];
        }
        // One leftover byte gives two characters, the second holding x's low 2 bits shifted up,
        // then two pads; e.g. {0} encodes to "AA==".
        if(remainder == 8) {
            byte x = raw[dataIndex];
            byte low2 = (byte)(x & 3);
            byte val1 = (x & 0xffffff80) == 0 ? (byte)(x >> 2) : (byte)(x >> 2 ^ 0xc0);
            buffer[index++] = ENCODE_TABLE[val1];
            buffer[index++] = ENCODE_TABLE[(low2 << 4)];
            buffer[index++] = PAD_CHAR;
            buffer[index++] = PAD_CHAR;
        } else if(remainder == 16) {
            byte x = raw[dataIndex];
            byte y = raw[dataIndex + 1];
            byte low4 = (byte)(y & 0xf);
            byte low2 = (byte)(x & 3);
            byte val1 = (x & 0xffffff80) == 0 ? (byte)(x >> 2) : (byte)(x >> 2 ^ 0xc0);
            byte val2 = (y & 0xffffff80) == 0 ? (byte)(y >> 4) : (byte)(y >> 4 ^ 0xf0);
            buffer[index++] = ENCODE_TABLE[val1];
            buffer[index++] = ENCODE_TABLE[(val2 | (low2 << 4))];
            buffer[index++] = ENCODE_TABLE[(low4 << 2)];
            buffer[index++] = PAD_CHAR;
        }
        return new String(buffer);
    }

    public static byte[] decode (String string) {
        if(string == null) {
            return null;
        }
        char[] base64data = string.toCharArray();
        // Only the first len characters are meaningful after compacting; the rest of the array is
        // stale.
        int len = stripWhitespace(base64data);
        // Padding counts toward len, so valid input always has a multiple of 4.
        if((len % 4) != 0) {
            return null;
        }
        int quadruples = (len / 4);
        // Empty or all-whitespace input decodes to an empty array.
        if(quadruples == 0) {
            return new byte[0];
        }
        // Sized for no padding; when the last group is padded, a trimmed copy is returned instead.
        byte[] decoded = new byte[quadruples * 3];
        int dataIndex = 0;
        int end = 0;
        int i;
        // All but the last quadruple must be four alphabet characters, so '=' anywhere before the
        // last group is rejected.
        for(i = 0; i < quadruples - 1; i++) {
            char char1 = base64data[dataIndex++];
            if(!isBase64Char(char1)) {
                return null;
            }
            char char2 = base64data[dataIndex++];
            if(!isBase64Char(char2)) {
                return null;
            }
            char char3 = base64data[dataIndex++];
            if(!isBase64Char(char3)) {
                return null;
            }
            char char4 = base64data[dataIndex++];
            if(!isBase64Char(char4)) {
                return null;
            }
            byte b1 = DECODE_TABLE[char1];
            byte b2 = DECODE_TABLE[char2];
            byte b3 = DECODE_TABLE[char3];
            byte b4 = DECODE_TABLE[char4];
            // Reassembly takes 6+2 bits, then 4+4, then 2+6; table values are 0-63, so the shifted
            // values stay non-negative and the casts keep the low 8 bits.
            decoded[end++] = (byte)(b1 << 2 | b2 >> 4);
            decoded[end++] = (byte)((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            decoded[end++] = (byte)(b3 << 6 | b4);
        }

        // last quadruple, which may carry padding
        char char1 = base64data[dataIndex++];
        if(!isBase64Char(char1)) {
            return null;
        }
        char char2 = base64data[dataIndex++];
        if(!isBase64Char(char2)) {
            return null;
        }
        byte b1 = DECODE_TABLE[char1];
        byte b2 = DECODE_TABLE[char2];
        char char3 = base64data[dataIndex++];
        char char4 = base64data[dataIndex];
        // No padding: three bytes, and the buffer already has the exact size.
        if(isBase64Char(char3) && isBase64Char(char4)) {
            byte b3 = DECODE_TABLE[char3];
            byte b4 = DECODE_TABLE[char4];
            decoded[end++] = (byte)(b1 << 2 | b2 >> 4);
            decoded[end++] = (byte)((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            decoded[end] = (byte)(b3 << 6 | b4);
            return decoded;
        }
        // "==" means one byte. Non-zero low 4 bits in b2 would be data past that byte, so the
        // input is rejected: "AA==" gives {0}, "AB==" gives null.
        if(isPadding(char3) && isPadding(char4)) {
            if((b2 & 0xf) != 0) {
                return null;
            }
            // After the loop i equals quadruples - 1, so the full groups fill i * 3 bytes and end
            // points just past them.
            byte[] out = new byte[i * 3 + 1];
            System.arraycopy(decoded, 0, out, 0, i * 3);
            out[end] = (byte)(b1 << 2 | b2 >> 4);
            return out;
        }
        // "x=" means two bytes; b3's low 2 bits must be zero for the same reason.
        if(!isPadding(char3) && isPadding(char4)) {
            byte b3 = DECODE_TABLE[char3];
            if((b3 & 3) != 0) {
                return null;
            }
            byte[] out = new byte[i * 3 + 2];
            System.arraycopy(decoded, 0, out, 0, i * 3);
            out[end] = (byte)(b1 << 2 | b2 >> 4);
            out[end + 1] = (byte)((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            return out;
        }
        // Reached when '=' is followed by an alphabet character, or when the last group holds any
        // other character.
        return null;
    }

    /**
     * Moves non-whitespace characters to the front of data and returns their count; null gives 0.
     */
    private static int stripWhitespace (char[] data) {
        int newSize = 0;
        if(data == null) {
            return 0;
        } else {
            int len = data.length;
            int i = 0;
            while(i < len) {
                if(!isWhitespace(data[i])) {
                    data[(newSize++)] = data[i];
                }
                i++;
            }
            return newSize;

        }
    }

}
