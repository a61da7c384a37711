/*
 * Static helpers Base64-encode a byte array or decode a string through one shared Base64Coder,
 * collecting output in a ByteArrayOutputStream and rethrowing any coder exception as
 * Base64EncodeException or Base64DecodeException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Base64编解码类。
 */
public final class Base64Codec {

    private static final Base64Coder codec = new Base64CoderImpl();

    public static byte[] encode(byte[] bytes) {
        return encodeBytes(bytes, 0, bytes.length);
    }

    private static byte[] encodeBytes(byte[] source, int offset, int len) {
        // Initial buffer capacity is four output characters per three input bytes, rounded up,
        // e.g. len 5 gives (7/3)*4 = 8.
        int encLen = ((len + 2) / 3) * 4;
        ByteArrayOutputStream ret = new ByteArrayOutputStream(encLen);

        try {
            Base64Codec.codec.encode(source, 0, len, ret);
        } catch (Exception e) {
            throw new Base64EncodeException("exception encoding base64 string: " + e.getMessage(), e);
        }
        return ret.toByteArray();
    }

    public static byte[] decode(String s) {
        // Capacity is only a starting estimate, e.g. 8 characters give 6 bytes; the buffer grows
        // if needed.
        int len = s.length() / 4 * 3;
        ByteArrayOutputStream ret = new ByteArrayOutputStream(len);
        try {
            Base64Codec.codec.decode(s, ret);
        } catch (Exception e) {
            throw new Base64DecodeException("unable to decode base64 string: " + e.getMessage(), e);
        }
        return ret.toByteArray();
    }
}
