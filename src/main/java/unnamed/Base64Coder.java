/*
 * Contract for Base64 coding that writes output to a stream and returns the number of bytes
 * written.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64编解码接口
 */
public interface Base64Coder {

    int encode(byte[] data, int off, int len, OutputStream out) throws IOException;

    int decode(String data, OutputStream out) throws IOException;
}
