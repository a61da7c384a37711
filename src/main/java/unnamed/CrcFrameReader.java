/*
 * Reads one frame made of '@', a two-byte big-endian length, and then that many bytes, the last of
 * which is a checksum; the raw bytes go into the inherited data field. Waiting for the start polls
 * with 200 ms sleeps and throws CommandException once the timeout passes. A checksum mismatch
 * throws IOException after data has already been set.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class CrcFrameReader extends FrameReader {
    private static Logger logger = Logger.getLogger(CrcFrameReader.class);

    @Override
    public final void readFrame(InputStream is, int timeout) throws IOException {
        long waitStart = 0;
        data = null;
        int c;
        logger.debug("开始接收数据！");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        boolean started = false;
        waitStart = System.currentTimeMillis();
        // wait for the '@' start marker, skipping any other bytes
        while (true) {
            if ((c = is.read()) == -1) {
                if (!started) {
                    // The timeout only applies while nothing has been read; once any byte has
                    // arrived, end of stream falls through to the break below.
                    if (System.currentTimeMillis() - waitStart > timeout) {
                        logger.debug("读取超时！" + timeout + "ms");
                        throw new CommandException();
                    }

                    try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                    continue;
                }
                logger.error("没有数据可以读了！");
            } else {
                if (!started) {
                    started = true;
                }
                // 64 is '@'; other bytes are logged and dropped while scanning.
                if (c != 64) {
                    logger.error("接收到错误数据，此处应该为@,实际为:" + (char) c);
                    continue;
                }
            	if(logger.isDebugEnabled()) {
            		logger.debug("开始接收");
            	}
                baos.write(c);
            }
            break;
        }

        int c1 = is.read();
        int c2 = is.read();
        // The OR of the two reads is negative if either returned -1.
        if ((c1 | c2) < 0) {
            throw new EOFException();
        }
        baos.write(c1);
        baos.write(c2);
        int packSize = (c1 << 8) + c2;

        int i = 0;
        // Stops after packSize bytes or at end of stream, so a short stream yields a shorter
        // frame, which the checksum check then judges.
        while ((c = is.read()) != -1) {
            baos.write(c);
            ++i;
            if (i == packSize) {
                logger.debug("接收完毕,长度：" + packSize);
                break;
            }
        }

        data = baos.toByteArray();
        
        if(logger.isDebugEnabled()) {
        	logger.debug("接收到的数据：" + new String(ByteFormatter.format(data)));
        }

        byte crc = computeChecksum(data, data.length - 1);

        if (crc == data[data.length - 1]) {
        	if(logger.isDebugEnabled()) {
        		logger.debug("CRC正确，");
        	}
        } else {
            logger.error("CRC错误");
            throw new IOException("CRC错误");
        }
    }

    /**
     * Sums bytes from index 1 up to len, exclusive, which covers the length bytes and the payload
     * but not '@' or the checksum, and keeps the low 8 bits. Example: 40 00 02 05 07 sums 0+2+5=7,
     * matching the last byte.
     */
    private static byte computeChecksum(byte[] cmd, int len) {
        int sum = 0;
        for (int i = 1; i < len; i++) {
            sum += cmd[i];
        }
        return (byte) sum;
    }

}
