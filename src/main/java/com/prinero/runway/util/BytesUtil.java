/*
 * Converts between bytes and hex text, joins bytes into unsigned integers, and XORs a byte array
 * into one checksum byte. Each method is static and keeps no state.
 */
package com.prinero.runway.util;

public class BytesUtil {
    private static final char HEX_CHAR[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String bytes2Hex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            // The unsigned shift and the mask pick the high nibble. For example, 0xA5 becomes
            // "a5". The output is always lowercase.
            chars[index++] = HEX_CHAR[(b >>> 4) & 0x0F];
            chars[index++] = HEX_CHAR[b & 0x0F];
        }
        return new String(chars);
    }

    public static String byte2Hex(byte b) {
        char[] chars = new char[2];
        chars[0] = HEX_CHAR[(b >>> 4) & 0x0F];
        chars[1] = HEX_CHAR[b & 0x0F];
        return new String(chars);
    }

    /**
     * 前两个字节按低位在前组合为int
     */
    public static int bytes2Int(byte[] b) {
        int mask = 0xff;
        // Reads b[0] as the low byte and b[1] as the high byte, so {0x34, 0x12} gives 0x1234
        // (4660). The array needs at least two bytes.
        int res = b[0] & mask;
        res = res | (b[1] & mask) << 8;
        return res;
    }

    public static byte getXor(byte datas[]) {
        // Needs a non-empty array; a one-byte array returns that byte.
        byte temp = datas[0];
        for (int i = 1; i < datas.length; i++) {
            temp ^= datas[i];
        }
        return temp;
    }

    public static byte[] hexStringToByte(String hex) {
        // An odd-length string drops its last character. Letters are read case-insensitively.
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    private static int toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(c));
    }

    /**
     * @param hexString
     * @return 16进制字符串转换为int型
     */
    public static int hexToInt(String hexString) {
        return Integer.parseInt(hexString, 16);
    }

    public static int byteToHexToInt(byte b) {
        String hex = byte2Hex(b);
        return hexToInt(hex);
    }

    public static int byteToHexToInt(byte[] b) {
        String hex = bytes2Hex(b);
        // Integer.parseInt throws when the hex value exceeds Integer.MAX_VALUE, for example four
        // bytes whose first byte is 0x80 or above.
        return hexToInt(hex);
    }

    public static int byteToBinToDec(byte b1, byte b2) {
        // b1为高字节，b2为低字节
        short t = 0;
        // b1 is sign-extended into t and then shifted into the high byte. The 0xFFFF mask keeps
        // the result unsigned, so 0xFF and 0x01 give 0xFF01 (65281).
        t = (short) (t ^ b1);
        t = (short) (t << 8);
        return (t & 0xFFFF) ^ (b2 & 0xFF);
    }


}
