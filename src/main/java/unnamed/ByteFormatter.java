/*
 * Converts between bytes and hexadecimal text. format writes each byte as two uppercase digits
 * plus a space. parseHex reads digit pairs back into bytes, high digit first. decodeBytes and
 * unwrap reach parseHex after reading the input as ASCII and trimming outer whitespace.
 */
package unnamed;

/**
 * 字节与十六进制文本的转换
 *
 */
public final class ByteFormatter {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteFormatter() {
    }

    /** 十六进制文本，字节间以空格分隔（日志用） */
    public static char[] format(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // The shift keeps the sign bits, but the mask leaves one nibble: byte 0xA5 (-91) gives
            // HEX[10] and HEX[5], so "A5 ".
            sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]).append(' ');
        }
        return sb.toString().toCharArray();
    }

    /** ASCII十六进制文本转为字节 */
    public static byte[] decodeBytes(byte[] hex) {
        return parseHex(new String(hex, java.nio.charset.StandardCharsets.US_ASCII).trim());
    }

    public static byte[] parseHex(String hex) {
        // Odd lengths fail before any byte is written, and empty text gives an empty array.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            // Lowercase digits pass as well; any other character aborts with the whole input in
            // the message.
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** 许可文件内容转为密文 */
    public static byte[] unwrap(byte[] data) {
        return decodeBytes(data);
    }
}
