/*
 * Downloads a firmware image over HTTP into memory, then sends it to a device over a serial port
 * as checksummed blocks, steered by single-byte replies. doInBackground runs upgrade, which calls
 * downloadFirmware and sends a start command through GoujianProtocol at the command baud rate.
 * upgrade then closes the port, reopens it at the transfer rate and stores the port's streams in
 * serialIn and serialOut. It hands the bytes to transferFirmware, which writes a header block, the
 * data blocks and end markers, reading replies through readByte. Status reaches the task through
 * setMessage and setProgress, and upgrade's finally closes the streams and the port on every path.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.ApplicationTask;
import com.jalvonor.util.ClientUtils;

import gnu.io.SerialPort;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.log4j.Logger;

public class FirmwareUpgrader extends ApplicationTask
{
    private static final Logger logger;
    private String serverUrl;
    /**
     * Volatile so that a cancelTransfer call from another thread is seen by the download loop,
     * which is the only place that reads it.
     */
    private volatile boolean cancelled;
    private String portName;
    private int baudRate;
    /**
     * Rate used when the port is reopened for the file transfer; baudRate is used only for the
     * start command.
     */
    private int transferBaudRate;
    /**
     * Set in upgrade once the port is reopened, used by readByte, and closed in upgrade's finally.
     */
    private InputStream serialIn;
    private OutputStream serialOut;
    
    /**
     * Overridden with an empty body; the outcome is reported from upgrade through setMessage and
     * the ClientUtils dialogs.
     */
    @Override
    protected void succeeded(final Object result) {
    }
    
    @Override
    protected Object doInBackground() {
        try {
            return this.upgrade();
        }
        catch (final Exception e) {
            // sneakyThrow never returns, so this throw statement is only for the compiler, and the
            // original checked exception reaches the caller unwrapped.
            throw FirmwareUpgrader.<RuntimeException>sneakyThrow(e);
        }
    }
    
    private Void upgrade() throws Exception {
        try {
            final byte[] firmware = this.downloadFirmware();
            // Null covers a non-2xx response, an unknown or zero length, or a cancelled download;
            // the port is never opened in these cases.
            if (firmware == null) {
                return null;
            }
            FirmwareUpgrader.logger.debug("下载完成，文件大小" + firmware.length + "准备安装...");
            this.setMessage(HtyclientView.getView().getResourceBundle().getString("updateHty.download.finished"));
            GoujianProtocol.getInstance().openPort(this.portName, this.baudRate);
            // The start command goes out at baudRate; if it is refused, the method returns early,
            // but the finally block still closes the port.
            final boolean res = GoujianProtocol.getInstance().startUpgrade();
            if (!res) {
                FirmwareUpgrader.logger.debug("发送开始升级指令错误！");
                ClientUtils.showError("ERROR Code 537!");
                return null;
            }
            GoujianProtocol.getInstance();
            // The port is closed before it is reopened at transferBaudRate, with a fixed 2 s pause
            // in between.
            SerialPortManager.getInstance().close();
            Thread.sleep(2000L);
            if (!GoujianProtocol.getInstance().openPort(this.portName, this.transferBaudRate)) {
                FirmwareUpgrader.logger.debug("打开串口,串口名称：" + this.portName + " " + this.baudRate + "失败！");
                ClientUtils.showError("ERROR Code 538!");
                return null;
            }
            FirmwareUpgrader.logger.debug("打开串口,串口名称：" + this.portName + " " + this.baudRate + "成功");
            final SerialPort port = GoujianProtocol.getInstance().getSerialPort();
            this.serialIn = port.getInputStream();
            this.serialOut = port.getOutputStream();
            this.transferFirmware(firmware);
            this.setMessage(HtyclientView.getView().getResourceBundle().getString("updateHty.install.finished"));
            ClientUtils.showInfo(HtyclientView.getView().getResourceBundle().getString("updateHty.install.finished"));
        }
        catch (final Exception e) {
            FirmwareUpgrader.logger.error("升级失败", e);
            ClientUtils.showError("升级失败：" + e.getMessage());
            // The exception propagates to doInBackground after the user has already seen the error
            // dialog.
            throw e;
        }
        finally {
            // These fields stay null on the early returns before the port is reopened, hence the
            // checks.
            if (this.serialIn != null) {
                this.serialIn.close();
            }
            if (this.serialOut != null) {
                this.serialOut.close();
            }
            GoujianProtocol.getInstance();
            SerialPortManager.getInstance().close();
        }
        return null;
    }
    
    private byte[] downloadFirmware() throws IOException {
        InputStream input = null;
        HttpURLConnection connection = null;
        try {
            final URL url = new URL(this.serverUrl);
            System.out.println("服务器地址：" + url.toString());
            connection = (HttpURLConnection)url.openConnection();
            connection.connect();
            final int responseCode = connection.getResponseCode();
            // Any 2xx code is accepted, e.g. 204 / 100 = 2, while 304 / 100 = 3 is rejected.
            if (responseCode / 100 != 2) {
                this.setMessage(HtyclientView.getView().getResourceBundle().getString("updateHty.download.error"));
                return null;
            }
            final int contentLength = connection.getContentLength();
            // getContentLength gives -1 when the server sends no length, so a download of unknown
            // size is refused here.
            if (contentLength <= 0) {
                this.setMessage(HtyclientView.getView().getResourceBundle().getString("updateHty.download.error"));
                return null;
            }
            input = connection.getInputStream();
            final byte[] buff = new byte[2048];
            float downloadSize = 0.0f;
            // Presized to the announced length so that a full download needs no regrowth.
            final ByteArrayOutputStream downloaded = new ByteArrayOutputStream(contentLength);
            int count;
            while (!this.cancelled && (count = input.read(buff)) != -1) {
                downloadSize += count;
                downloaded.write(buff, 0, count);
                // Float division keeps the fraction, e.g. 1024 of 4096 bytes gives 0.25 * 100 =
                // 25.
                final int progress = (int)(downloadSize / contentLength * 100.0f);
                this.setMessage(String.format(HtyclientView.getView().getResourceBundle().getString("updateHty.downloading"), progress + "%"));
                this.setProgress(progress);
            }
            // A cancelled loop yields null rather than the partial bytes.
            if (this.cancelled) {
                return null;
            }
            return downloaded.toByteArray();
        }
        catch (final IOException e) {
            throw e;
        }
        finally {
            if (input != null) {
                input.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    
    private void transferFirmware(final byte[] firmware) throws IOException {
        InputStream input = null;
        try {
            FirmwareUpgrader.logger.debug("进入升级程序");
            input = new ByteArrayInputStream(firmware);
            // Sends 49 (0x31) once, then waits up to 10 s for a 67 (0x43); other bytes are ignored
            // until then.
            this.serialOut.write(49);
            this.serialOut.flush();
            FirmwareUpgrader.logger.debug("发送0x31完毕");
            final long start = System.currentTimeMillis();
            // After the first 67 arrives, the rest of the body either returns or throws, so this
            // loop repeats only while waiting.
            while (true) {
                final byte result = this.readByte();
                FirmwareUpgrader.logger.debug(result);
                if (result != 67) {
                    if (System.currentTimeMillis() - start > 10000L) {
                        throw new IOException("超过10S没有收到0x43，升级流程终止");
                    }
                    continue;
                }
                // The header block is 128 bytes, zero-filled: the name starts at offset 0, one
                // zero byte follows, then the decimal size. For example, 2500 bytes is written as
                // the four characters "2500".
                final byte[] pktBuf = new byte[128];
                final byte[] fileName = "174yuyin.bin".getBytes();
                System.arraycopy(fileName, 0, pktBuf, 0, fileName.length);
                final int size = firmware.length;
                final byte[] fileSize = String.valueOf(size).getBytes();
                System.arraycopy(fileSize, 0, pktBuf, fileName.length + 1, fileSize.length);
                final int checksum = ChecksumUtil.checksum(pktBuf) & 0xFFFF;
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The header frame is 1, 0, 255, then 128 data bytes and 2 checksum bytes, 133
                // bytes in all.
                out.write(1);
                out.write(0);
                out.write(255);
                writePacket(pktBuf, (short)checksum, out);
                final byte[] pktBinary = out.toByteArray();
                if (FirmwareUpgrader.logger.isDebugEnabled()) {
                    FirmwareUpgrader.logger.debug("发送SOH数据包");
                    FirmwareUpgrader.logger.debug(new String(ByteFormatter.format(pktBinary)));
                }
                this.serialOut.write(pktBinary);
                this.serialOut.flush();
                long t0 = System.currentTimeMillis();
                while (true) {
                    final byte recv = this.readByte();
                    if (FirmwareUpgrader.logger.isDebugEnabled()) {
                        FirmwareUpgrader.logger.debug("收到回复：" + recv);
                    }
                    // Repeated 67s within the 10 s window are skipped. A 6 is needed to go on, and
                    // any other byte is ignored until the window runs out.
                    if (recv == 67 && System.currentTimeMillis() - t0 <= 10000L) {
                        continue;
                    }
                    if (recv != 6) {
                        if (System.currentTimeMillis() - t0 > 10000L) {
                            FirmwareUpgrader.logger.debug("超过10S，收到的还是错误回复，升级流程终止");
                            throw new IOException("错误的回复，升级流程终止");
                        }
                        continue;
                    }
                    final int resp = this.readByte();
                    if (FirmwareUpgrader.logger.isDebugEnabled()) {
                        FirmwareUpgrader.logger.debug("收到回复：" + resp);
                    }
                    // After the 6, the very next byte must be 67, or the transfer stops at once.
                    if (resp != 67) {
                        FirmwareUpgrader.logger.debug("错误的回复,此处应该是0x43，升级流程终止");
                        throw new IOException("错误的回复,此处应该是0x43，升级流程终止");
                    }
                    byte[] packet = new byte[1024];
                    int transfered = 0;
                    int blockNumber = 1;
                    int flag = 2;
                    // The block count rounds up, e.g. 2500 bytes gives (2500 + 1023) / 1024 = 3.
                    // It is used only for the progress percentage.
                    final int packetCount = (firmware.length + 1023) / 1024;
                    int length;
                    sendLoop:
                    while ((length = input.read(packet)) > 0) {
                        // The percentage is computed before transfered is incremented, so three
                        // blocks report 0, 33 and 66.
                        final int percent = transfered * 100 / packetCount;
                        this.setMessage(String.format(HtyclientView.getView().getResourceBundle().getString("updateHty.installing"), percent));
                        this.setProgress(percent);
                        ++transfered;
                        if (length <= 128) {
                            // short last block goes out as a 128-byte packet
                            final byte[] tmpBuf = new byte[128];
                            // The first 128 bytes are copied and everything from length onward is
                            // overwritten with 26, e.g. a 100-byte tail gives 100 data bytes and
                            // 28 bytes of 26.
                            System.arraycopy(packet, 0, tmpBuf, 0, 128);
                            packet = tmpBuf;
                            for (int i = length; i < tmpBuf.length; ++i) {
                                tmpBuf[i] = 26;
                            }
                            flag = 1;
                        }
                        else if (length < 1024) {
                            // A tail of more than 128 bytes keeps the 1024-byte frame, e.g. a
                            // 452-byte tail gets 572 bytes of 26.
                            for (int i = length; i < 1024; ++i) {
                                packet[i] = 26;
                            }
                            flag = 2;
                        }
                        int crc = ChecksumUtil.checksum(packet) & 0xFFFF;
                        // Reuses the stream that built the header, so it must be reset before each
                        // block.
                        out.reset();
                        out.write((byte)flag);
                        out.write((byte)blockNumber);
                        // The third byte is the one's complement of the block number, e.g. block 1
                        // gives 0xFE.
                        out.write((byte)(~blockNumber));
                        writePacket(packet, (short)crc, out);
                        final byte[] blockBinary = out.toByteArray();
                        if (FirmwareUpgrader.logger.isDebugEnabled()) {
                            FirmwareUpgrader.logger.debug("包序号：" + blockNumber);
                            FirmwareUpgrader.logger.debug("包标识：" + flag);
                            FirmwareUpgrader.logger.debug(new String(ByteFormatter.format(blockBinary)));
                        }
                        this.serialOut.write(blockBinary);
                        this.serialOut.flush();
                        t0 = System.currentTimeMillis();
                        // t0 is set once per block, so resends after a 21 do not extend the 10 s
                        // limit for that block.
                        do {
                            final byte reply = this.readByte();
                            if (FirmwareUpgrader.logger.isDebugEnabled()) {
                                FirmwareUpgrader.logger.debug("收到回复：" + reply);
                            }
                            if (reply == 6) {
                                FirmwareUpgrader.logger.debug("接收到正确的回复，发送下一个数据包");
                                ++blockNumber;
                                // The block number wraps after 255 to 0, so only its low byte is
                                // ever sent.
                                blockNumber %= 256;
                                continue sendLoop;
                            }
                            if (reply == 21) {
                                this.serialOut.write(blockBinary);
                                this.serialOut.flush();
                            }
                            FirmwareUpgrader.logger.debug("接收到错误的回复，重新接收数据包");
                        } while (System.currentTimeMillis() - t0 <= 10000L);
                        throw new IOException("收接响应，超过了最大错误次数");
                    }
                    FirmwareUpgrader.logger.debug("所有数据发送完成");
                    // Ending needs two 4s: the first must draw a 21, and the second must draw a 6.
                    // Each wait has its own 10 s limit.
                    this.serialOut.write(4);
                    this.serialOut.flush();
                    t0 = System.currentTimeMillis();
                    while (true) {
                        FirmwareUpgrader.logger.debug("发送结束标识:4");
                        byte reply = this.readByte();
                        if (FirmwareUpgrader.logger.isDebugEnabled()) {
                            FirmwareUpgrader.logger.debug("收到回复：" + reply);
                        }
                        if (reply == 21) {
                            this.serialOut.write(4);
                            this.serialOut.flush();
                            t0 = System.currentTimeMillis();
                            while (true) {
                                FirmwareUpgrader.logger.debug("发送结束标识:4");
                                reply = this.readByte();
                                if (FirmwareUpgrader.logger.isDebugEnabled()) {
                                    FirmwareUpgrader.logger.debug("收到回复：" + reply);
                                }
                                if (reply == 6) {
                                    break;
                                }
                                if (System.currentTimeMillis() - t0 > 10000L) {
                                    FirmwareUpgrader.logger.debug("超过10S，收到的还是错误回复，升级流程终止");
                                    throw new IOException("错误的回复，升级流程终止");
                                }
                            }
                            // A 6 to the second 4 ends the transfer normally.
                            return;
                        }
                        if (System.currentTimeMillis() - t0 > 10000L) {
                            FirmwareUpgrader.logger.debug("超过10S，收到的还是错误回复，升级流程终止");
                            throw new IOException("错误的回复，升级流程终止");
                        }
                    }
                }
            }
        }
        catch (final Exception e) {
            FirmwareUpgrader.logger.error("升级错误", e);
            throw e;
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                }
                catch (final IOException e2) {
                    // Failures closing the in-memory stream are printed and do not replace the
                    // transfer's own outcome.
                    e2.printStackTrace();
                }
            }
        }
    }
    
    private byte readByte() throws IOException {
        // At end of stream, read returns -1, which becomes the byte -1 and matches none of the
        // reply values the callers test.
        final int b = this.serialIn.read();
        return (byte)b;
    }
    
    private static void writePacket(final byte[] packetBuf, final short crc, final OutputStream out) throws IOException {
        // The buffer holds the block plus two bytes for the 16-bit value, e.g. 128 + 2 = 130.
        final ByteBuffer byteBuf = ByteBuffer.allocate(packetBuf.length + 2);
        // Big-endian puts the high byte first, e.g. 0x1234 is written as 0x12 then 0x34.
        byteBuf.order(ByteOrder.BIG_ENDIAN);
        byteBuf.put(packetBuf);
        byteBuf.putShort(crc);
        out.write(byteBuf.array());
    }
    
    public FirmwareUpgrader(final String serverUrl, final String portName, final int baudRate, final int transferBaudRate) {
        this.serverUrl = serverUrl;
        this.portName = portName;
        this.baudRate = baudRate;
        this.transferBaudRate = transferBaudRate;
    }
    
    public final void cancelTransfer(final boolean flag) {
        // Only the download loop reads this flag; once the serial transfer has begun, calling this
        // has no effect on it.
        this.cancelled = true;
    }
    
    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown as it is, with no
        // wrapping.
        throw (T)thrown;
    }
    
    static {
        // One logger is shared by every instance and receives the download and transfer trace
        // messages.
        logger = Logger.getLogger(FirmwareUpgrader.class);
    }
}
