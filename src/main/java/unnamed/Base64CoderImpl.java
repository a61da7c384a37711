/*
 * Base64 coding through java.util.Base64, writing to the stream and returning byte counts.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Base64;

/**
 * 标准Base64编解码
 */
public final class Base64CoderImpl implements Base64Coder {

    @Override
    public int encode(byte[] data, int off, int len, OutputStream out) throws IOException {
        // Encodes data[off, off+len) with padding and no line breaks, so 3 input bytes give 4
        // output bytes.
        byte[] encoded = Base64.getEncoder().encode(Arrays.copyOfRange(data, off, off + len));
        out.write(encoded);
        return encoded.length;
    }

    @Override
    public int decode(String data, OutputStream out) throws IOException {
        // The MIME decoder skips characters outside the alphabet, such as line breaks.
        byte[] decoded = Base64.getMimeDecoder().decode(data);
        out.write(decoded);
        return decoded.length;
    }
}
