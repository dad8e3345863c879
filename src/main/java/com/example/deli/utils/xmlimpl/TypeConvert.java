/*
 * Converts between int values and the 4-byte length fields of a BLX file. The fields are
 * little-endian (low byte first): the writers call getBytes(n, false) and BlxLabel reads them back
 * with getInt(b, true, 4).
 */
package com.example.deli.utils.xmlimpl;

public class TypeConvert {

    /**
     * The 4 bytes of value; bigEndian false puts the low byte first.
     */
    public static byte[] getBytes(int value, boolean bigEndian) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[bigEndian ? 3 - i : i] = (byte) (value >>> (8 * i));
        }
        return b;
    }

    /**
     * The int held in the first len bytes of b; littleEndian true takes b[0] as the low byte.
     */
    public static int getInt(byte[] b, boolean littleEndian, int len) {
        int value = 0;
        for (int i = 0; i < len; i++) {
            int v = b[littleEndian ? i : len - 1 - i] & 0xFF;
            value |= v << (8 * i);
        }
        return value;
    }
}
