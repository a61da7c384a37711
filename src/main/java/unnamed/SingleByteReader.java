/*
 * Polls the stream until one byte arrives or the timeout in ms passes, storing it as a one-byte
 * data array; on timeout data stays null and nothing is thrown.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SingleByteReader extends FrameReader {
    @Override
    public final void readFrame(InputStream is, int timeout) throws IOException {
        int c;
        data = null;
        long start = System.currentTimeMillis();

        while (System.currentTimeMillis() - start <= timeout) {
            if ((c = is.read()) == -1) {
                continue;
            }
            data = new byte[1];
            data[0] = (byte) c;
            break;
        }
    }
}
