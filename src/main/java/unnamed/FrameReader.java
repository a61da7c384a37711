/*
 * Base for readers that fill a byte buffer from an input stream, read back through getData.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class FrameReader {
    protected byte[] data = null;

    public abstract void readFrame(InputStream is, int timeout) throws IOException;

    public final byte[] getData() {
        return data;
    }

}
