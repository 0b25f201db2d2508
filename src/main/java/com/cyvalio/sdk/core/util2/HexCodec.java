package com.cyvalio.sdk.core.util2;

import java.util.ArrayList;
import java.util.List;

public class HexCodec {
    private static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Splits on the hex text of token, with a comma after each byte so that a match starts only
     * at a byte. Example: src {0x01,0x2A,0x03}, token {0x2A} gives "01,2A,03," split at "2A," into
     * {0x01} and {0x03}.
     */
    public static List<byte[]> splitHex(byte[] src, byte[] token) {
        String[] parts = toHex(src).replaceAll("(..)", "$1,").split(toHex(token).replaceAll("(..)", "$1,"));
        List<byte[]> result = new ArrayList<byte[]>();
        for (String s : parts) {
            result.add(fromHex(s.replace(",", "")));
        }
        return result;
    }

    /**
     * 使用 XOR 算法进行加解密
     */
    public static byte[] xorCipher(byte[] src) {
        // The key repeats every 8 bytes; src is changed in place and the same array is returned.
        byte[] vector = {0, 0, 0, 0, 0, 0, 0, 0};
        for (int i = 0, j = 0; i < src.length; i++) {
            src[i] ^= vector[j];
            if (++j >= vector.length) {
                j = 0;
            }
        }
        return src;
    }

    public static String toHex(byte b[]) {
        return toHex(b, 0, b.length);
    }

    public static String toHex(byte b[], int o, int l) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < l; i++) {
            buf.append(byteToHex(b[o + i]));
        }
        return buf.toString();
    }

    public static byte[] fromHex(String s) {
        // Odd-length input gets a trailing F, so "ABC" gives {0xAB, 0xCF}.
        String num = s.length() % 2 == 1 ? s + "F" : s;
        byte[] r = new byte[num.length() / 2];
        for (int i = 0; i < r.length; i++) {
            int v = Integer.parseInt(num.substring(2 * i, 2 * i + 2), 16);
            r[i] = (byte) v;
        }
        return r;
    }

    public static String byteToHex(byte b) {
        char[] ob = new char[2];
        // The mask drops sign-extension bits, so b = -1 gives "FF".
        int i = (b >>> 4) & 0x0F;
        ob[0] = HEX_DIGITS[i];
        i = b & 0x0F;
        ob[1] = HEX_DIGITS[i];
        return new String(ob);
    }
}
