/*
 * Manages one shared serial connection through gnu.io. getInstance creates the instance on first
 * call; open configures a named port at 8 data bits, 1 stop bit and no parity; close releases it.
 * detectPort takes the configured port, or probes every serial port with checkPort, and saves the
 * first that answers. sendWithRetry requires a successful open and hands reply reading to a
 * FrameReader. serialEvent reads framed data under the same lock and calls notify when done.
 */
package unnamed;

import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.util.LocalStore;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 串口控制类.
 * 
 */
public class SerialPortManager  implements SerialPortEventListener {
    private static Logger logger = Logger.getLogger(SerialPortManager.class);
    /** SerialPort. */
    protected SerialPort port;

    /**
     * Shared instance created by the first getInstance call; checkPort also goes through it.
     */
    private static SerialPortManager instance = null;

    /**
     * Set only after open completes; sendWithRetry refuses to send while it is false, and close
     * closes the port only when it is true.
     */
    private boolean opened;

    /**
     * Name of the last successfully opened port, cleared at the start of each open and used in the
     * close log.
     */
    private String portName;
    
    /**
     * 获得SerialPortManager实例.
     * 
     * @return SerialPortManager
     */
    public static SerialPortManager getInstance() {
        if (instance == null) {
            instance = new SerialPortManager();
        }
        return instance;
    }

    public final boolean open(String portName, int baudrate) 
    throws PortInUseException, UnsupportedCommOperationException {
    
        // State is reset first, so a failed open leaves the manager marked as not opened.
        this.portName = null;
        this.opened = false;
        CommPortIdentifier portId;
        try {

            portId = CommPortIdentifier.getPortIdentifier(portName);
            // Waits up to 100 ms to take ownership of the port under the given application name.
            CommPort commPort = portId.open("HtyApplication", 100);
            port = (SerialPort) commPort;
            port.setOutputBufferSize(100);
            port.setInputBufferSize(10000);
            port.enableReceiveTimeout(300);
            port.setSerialPortParams(baudrate, SerialPort.DATABITS_8,
                    SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
        } catch (PortInUseException e) {
            logger.error("端口被使用！");
            logger.error(e);
            throw e;
        } catch (NoSuchPortException e) {
            logger.error("端口：" + portName + " 不存在");
            // A missing port returns false instead of throwing, which checkPort treats as a failed
            // probe.
            return false;
        } catch (UnsupportedCommOperationException e) {
            // The port is already open when parameter setup fails, so it is closed before the
            // exception is rethrown.
            port.close();
            logger.error("打开失败！");
            logger.error(e);
            throw e;
        }

        this.portName = portName;
        this.opened = true;

        if (logger.isDebugEnabled()) {
            logger.debug("端口：" + portName + "打开成功");
        }

        return true;
    }

    /**
     * 获得当前系统的所有端口信息，从中找到可用端口，返回.
     * 
     * @return 可用端口号
     */
    public final String detectPort() {
        logger.debug("正在检测回弹仪端口信息");
        // 先判断配置文件中有没有配置端口,如果有则不需要检测,直接使用
        SystemConfigObject config = LocalStore.getSystemConfig();
        // A configured port is used only if it still answers the probe; otherwise all ports are
        // scanned.
        if (StringUtils.isNotBlank(config.getPort())
                && checkPort(config.getPort())) {
            return config.getPort();
        }
        logger.debug("搜索本机串口");
        @SuppressWarnings("unchecked")
		Enumeration<CommPortIdentifier> portList = CommPortIdentifier
                .getPortIdentifiers();
        CommPortIdentifier portId;
        while (portList.hasMoreElements()) {
            portId = portList.nextElement();

            // Only serial ports are probed; the first one that answers is stored in the config, so
            // the next call can skip the scan.
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                String name = portId.getName();
                if (checkPort(name)) {
                	logger.debug("检测到回弹仪，端口号：" + name);
                    config.setPort(name);
                    LocalStore.setSystemConfig(config);
                    return name;
                }
            }
        }

        // Null means no serial port answered the probe.
        return null;
    }

    /**
     * 检测端口是否有效.
     * 
     * @param port
     *            端口号
     * @return 如果端口有回弹仪返回有效; 端口无效返回false
     */
    private boolean checkPort(String port) {
        boolean result = false;

        try {
            logger.debug("检测端口" + port);
            boolean openResult;
            // Opens at 300 baud for the probe; if the open fails, result stays false.
            openResult = SerialPortManager.getInstance().open(port, 300);
            logger.debug("检测端口" + port + "打开：" + openResult);
            if (openResult) {

                byte[] cmd = "$CH341Ser?".getBytes();
                SingleByteReader reader = new SingleByteReader();
                int timeout = 300;
                int retryCount = 1;
                // Makes one attempt with a 300 ms read timeout, and SingleByteReader collects the
                // reply.
                byte[] recv = sendWithRetry(cmd, timeout, retryCount, reader);
                // The port counts as the instrument only if the first reply byte is 'W'; a null or
                // empty reply fails.
                if (recv != null && recv.length > 0 && recv[0] == 'W') {
                    result = true;
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            logger.error(e);
            logger.debug("端口" + port + "不符合要求");
        } finally {
            // 这里要注意,检测完成后,关闭串口
            close();
        }

        return result;
    }

    //CHECKSTYLE:OFF
    /**
     * 向串口发送一串字节流.
     * 
     * @param send
     *            需要发送的字节组
     */
    public final synchronized void write(byte[] send) {
        OutputStream outputStream = null;
        try {
            // Writes the whole array and flushes; an IOException is rethrown unchecked through
            // rethrow.
            outputStream = port.getOutputStream();
            outputStream.write(send);
            outputStream.flush();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }
    //CHECKSTYLE:ON

    //CHECKSTYLE:OFF
    /**关闭端口. */
    public final void close() {
        // Checking both the flag and the port makes repeated close calls harmless, and the flag is
        // cleared either way.
        if (opened && port != null) {
            port.close();
            logger.debug("关闭端口" + portName + "成功！");
        }
        opened = false;
    }

    /**
     * 发送并读取一定字节数据.
     * 
     * @param send
     *            发送字节
     * @return 返回的字节数组
     */
    public final synchronized byte[] sendAndReceive(byte[] send) {
        InputStream inputStream = null;
        OutputStream os = null;
        try {
            inputStream = port.getInputStream();
            os = port.getOutputStream();
            if (logger.isDebugEnabled()) {
                logger.debug("发送数据："
                        + new String(ByteFormatter.format(send)));
            }
            os.write(send);
            os.flush();
            os.close();
            logger.debug("发送完毕");
            long start = System.currentTimeMillis();
            // Waits one second after sending so the reply has time to arrive before reading
            // starts.
            Thread.sleep(1000);
            byte[] bb = new byte[25];

            // Reads up to 25 bytes; if read returns -1 at i = 9, only the first 9 bytes are
            // returned as a copy.
            for (int i = 0; i < bb.length; i++) {
                int result = inputStream.read();
                System.out.print(result + " ");
                if (result == -1) {
                    return java.util.Arrays.copyOf(bb, i);
                }
                bb[i] = (byte) result;
            }
            
            if (logger.isDebugEnabled()) {
                logger.debug("从发送命令到接收完结果时间："
                        + (System.currentTimeMillis() - start));
            }
            // The full 25-byte buffer is returned when no -1 was seen.
            return bb;

        } catch (Throwable e) {
            // Any throwable, checked or not, leaves unchanged through rethrow.
            throw rethrow(e);
        }

    }
    
    
    /**
     * 发送命令,支持3次重试.
     * 
     * @param cmd
     *      发送数据
     * @param timeout
     *      超时
     * @param reader
     *      FrameReader
     * @return 
     *      byte[]
     */
    public final synchronized byte[] sendCommand(byte[] cmd, int timeout,
            FrameReader reader) {
        // Three attempts with the same timeout and reader.
        return sendWithRetry(cmd, timeout, 3, reader);
    }

    /**
     * 发送命令,支持指定次数的重试.
     * 
     * @param cmd
     *      发送数据
     * @param timeout
     *      超时
     * @param retryCount
     *      重试次数
     * @param reader
     *      FrameReader
     * @return 
     *      byte[]
     */
    private synchronized byte[] sendWithRetry(final byte[] cmd,
            final int timeout, final int retryCount, final FrameReader reader) {

        // Throws IllegalStateException unless open succeeded and close has not run since.
        if (!opened) {
            throw new IllegalStateException("请先连接钢筋仪！");
        }
        InputStream inputStream = null;
        OutputStream os = null;
        int retry = retryCount;
        // 循环重试指定的发送次数
        while (retry-- > 0) {
            try {
                os = port.getOutputStream();
                inputStream = port.getInputStream();
                if (logger.isDebugEnabled()) {
                    logger
                            .debug("发送命令："
                                    + new String(ByteFormatter.format(cmd)));
                }
                os.write(cmd);
                os.flush();
                os.close();
                // Clearing os keeps the finally block from closing it a second time.
                os = null;
                logger.debug("发送完毕");
                long start = System.currentTimeMillis();
                // The reader consumes the reply within the timeout and keeps the result for
                // getData.
                reader.readFrame(inputStream, timeout);
                if (logger.isDebugEnabled()) {
                    logger.debug("从发送命令到接收完结果时间："
                                    + (System.currentTimeMillis() - start));
                }
                // 若接收有效数据
                byte[] data = reader.getData();
                // A non-null frame ends the loop; null means nothing arrived, and the command is
                // sent again.
                if (data != null) {
                    return data;
                }
                logger.error("等待了" + timeout + "ms,未接收到任何数据,重新发送!");
            } catch (CommandException ce) {
                logger.error("----------------------------------");
                logger.error("出现错误:");
                // Logs cmd[3], so a command needs at least four bytes or this logging line itself
                // throws.
                logger.error("发送命令：" + cmd[3]);
                ce.printStackTrace();
                logger.error(ce);
                logger.error("----------------------------------");
            } catch (final Exception e) {
                logger.error("----------------------------------");
                logger.error("出现错误:");
                logger.error("发送命令：" + cmd[3]);
                e.printStackTrace();
                logger.error(e);
                logger.error("----------------------------------");
                // Any other exception ends the retries and is replaced by a generic exception,
                // thrown unchecked, asking the user to check the instrument connection.
                throw rethrow(new Exception("发送数据错误，请确认钢筋仪是否连接正常！"));
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ignored) {
                    }
                }
                // Both streams are closed after every attempt and fetched again at the start of
                // the next one.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        logger.error("命令：" + cmd[3] + "读取错误！");
        // Null after every attempt failed or timed out.
        return null;
    }

    /**
     * 读取一个字节.
     * 
     * @return 读取的字节
     */
    public final synchronized int readByte() {

        InputStream is;
        try {
            is = port.getInputStream();
            // Returns one byte as 0..255, or -1 as InputStream.read does; errors are rethrown
            // unchecked.
            return is.read();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    //CHECKSTYLE:OFF
    @SuppressWarnings("unused")
	public void serialEvent(SerialPortEvent event) {
        // Only DATA_AVAILABLE does any work; every other listed event type falls through to the
        // break.
        switch (event.getEventType()) {
        case SerialPortEvent.BI:// 10 通讯中断

        case SerialPortEvent.OE:// 7 溢位（溢出）错误

        case SerialPortEvent.FE:// 9 帧错误

        case SerialPortEvent.PE:// 8 奇偶校验错误

        case SerialPortEvent.CD:// 6 载波检测

        case SerialPortEvent.CTS:// 3 清除待发送数据

        case SerialPortEvent.DSR:// 4 待发送数据准备好了

        case SerialPortEvent.RI:// 5 振铃指示

        case SerialPortEvent.OUTPUT_BUFFER_EMPTY:// 2 输出缓冲区已清空
            break;

        case SerialPortEvent.DATA_AVAILABLE:// 1 串口存在可用数据
            if (logger.isDebugEnabled()) {
                logger.debug("有数据过来");
            }
            // Holds the instance lock, the same one the synchronized send methods use, so reading
            // a frame does not interleave with a command.
            synchronized (this) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
             
                InputStream is = null;
                long start;
                try {
                    is = port.getInputStream();
                    
                    int b = 0;
                    int c = 0;
                    while (true) {
                        // 跳过帧头'@'之前的数据
                        if (b >= 0 && is.available() > 0) {
                        	b = is.read();
                        	
                            if ( b != '@') {
                                logger.error("接收到错误数据，此处应该为@,实际为:" + (char)b);
                                continue;
                            }	
                            if (logger.isDebugEnabled()) {
                                logger.debug("开始接收");
                            }
                            
                            bos.write(b);
                        }
                        
                        // If no byte was waiting, the marker step is skipped and this blocking
                        // read takes the next byte as the length character.
                        b = is.read();
                        
                        bos.write(b);
                        
                        // 根据长度字符计算后续需要读取的字节数
                        if ( b < ':') {
                        	c = b - '0';
                        }
                        else if ( b < 'G') {
                        	c = b - 'A' + 10;
                        }
                        else if (b == 'Y') {
                        	c = 53;
                        }
                        else if (b == 'Z') {
                        	c = 61;
                        }
                        
                        
                        int count = 0;
                        start = System.currentTimeMillis();           
                        while (true) {
                        	long startp = System.currentTimeMillis();
                	    	int bp = is.read();
                	    	if (logger.isDebugEnabled()) {
                	    	    logger.debug("读到 1个字节");
                	    	    logger.debug("用时：" + ( System.currentTimeMillis() -  startp));
                	    	}
                	    	if (bp == -1) 
                	        	break;
                	        
                	    	bos.write(bp);
                	    	
                	    	// Stops after exactly c payload bytes, or earlier when read returns
                	    	// -1.
                	    	if (++count == c) {
                	    		logger.debug("接收完毕,长度：" + c);
                	    		break;
                	    	}
                        }
                        System.out.println("用时：" + ( System.currentTimeMillis() -  start));
                        
                        // Returns after one frame; the finally block still runs.
                        return;
                    }
                } catch (IOException e) {
                  
                } finally {
                    // notify wakes one thread waiting on this instance's monitor before the input
                    // stream is closed.
                    notify();
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            break;

        default:
            break;
        }
    }

    /**
     * 不经声明抛出受检异常.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so the throwable leaves unchanged without a
        // throws clause. The RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
    
}
