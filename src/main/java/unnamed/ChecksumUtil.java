/*
 * Computes a 16-bit CRC over a byte array, with polynomial 0x1021 and start value 0; empty input
 * gives 0.
 */
package unnamed;

/**
 * YMODEM使用的CRC16校验（CRC-16/XMODEM）
 */
public final class ChecksumUtil {

    private ChecksumUtil() {
    }

    public static int checksum(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // Masks off the bits shifted above bit 15.
        return crc & 0xFFFF;
    }
}
