/*
 * Builds command frames for the rebar instrument's serial link and turns its replies into values.
 * Each query calls request, which sends a frame through the shared SerialPortManager and strips
 * the reply's four header bytes and trailing checksum. connect must run first, because it detects
 * and opens the port that request writes to; the callers shown close it through SerialPortManager
 * afterwards. Multi-byte numbers travel big-endian through u16. A missing or mismatched reply
 * surfaces as null, -1 or false.
 */
package unnamed;

import com.jalvonor.object.ScopeObject;

import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 钢筋仪通讯协议（帧格式：'@'、长度u16、命令、参数、校验和）.
 */
public final class GoujianProtocol {
    /**
     * Command codes go in the byte after the length, and request expects the reply to echo the
     * same code.
     */
    static final int GET_VERSION = 0x01;
    static final int GET_COUNT = 0x02;
    static final int GET_GOUJIAN = 0x03;
    static final int START_UPGRADE = 0x04;
    static final int SET_SCOPE = 0x05;

    private static GoujianProtocol instance;

    private GoujianProtocol() {
    }

    public static GoujianProtocol getInstance() {
        if (instance == null) {
            instance = new GoujianProtocol();
        }
        return instance;
    }

    public static boolean openPort(String port, int baud)
            throws PortInUseException, UnsupportedCommOperationException {
        return SerialPortManager.getInstance().open(port, baud);
    }

    /** 检测并打开钢筋仪端口（先用921600，无应答时改用115200），返回端口名；未检测到返回null. */
    public String connect() throws PortInUseException, UnsupportedCommOperationException {
        // 921600 is tried first. A negative count means no valid reply, so the port is reopened at
        // 115200 with no second check, and the port name is returned either way.
        String port = SerialPortManager.getInstance().detectPort();
        if (port == null) {
            return null;
        }
        openPort(port, 921600);
        if (getGoujianCount() < 0) {
            SerialPortManager.getInstance().close();
            openPort(port, 115200);
        }
        return port;
    }

    public SerialPort getSerialPort() {
        return SerialPortManager.getInstance().port;
    }

    /** 组帧：'@' + 长度(命令+参数+校验) + 命令 + 参数 + 校验和. */
    static byte[] frame(int cmd, byte... args) {
        // len counts the command, the arguments and the checksum. Example: GET_COUNT with no
        // arguments gives len 2 and the five bytes '@', 0x00, 0x02, 0x02, 0x04.
        int len = args.length + 2;
        byte[] f = new byte[len + 3];
        f[0] = '@';
        f[1] = (byte) (len >> 8);
        f[2] = (byte) len;
        f[3] = (byte) cmd;
        System.arraycopy(args, 0, f, 4, args.length);
        int sum = 0;
        // The checksum is the low byte of the sum over both length bytes, the command and the
        // arguments, excluding '@'; adding signed bytes still gives the same low byte.
        for (int i = 1; i < f.length - 1; i++) {
            sum += f[i];
        }
        f[f.length - 1] = (byte) sum;
        return f;
    }

    /** 发送命令，返回应答的数据部分（命令字节之后、校验和之前）；无应答或错误应答返回null. */
    private byte[] request(int cmd, byte... args) {
        byte[] data = SerialPortManager.getInstance().sendCommand(frame(cmd, args), 500, new CrcFrameReader());
        // A reply needs at least '@', two length bytes, the command echo and a checksum. An echo
        // of a different command is treated as no reply.
        if (data == null || data.length < 5 || (data[3] & 0xFF) != cmd) {
            return null;
        }
        byte[] body = new byte[data.length - 5];
        System.arraycopy(data, 4, body, 0, body.length);
        return body;
    }

    private static int u16(byte[] b, int off) {
        return ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
    }

    /** 读取钢筋仪的型号和版本："型号,版本". */
    public String getVersion() {
        byte[] body = request(GET_VERSION);
        return body == null ? null : new String(body, StandardCharsets.US_ASCII);
    }

    /** 进入升级模式. */
    public boolean startUpgrade() {
        byte[] body = request(START_UPGRADE);
        // The device signals success with a zero first byte; an empty body counts as failure.
        return body != null && body.length > 0 && body[0] == 0;
    }

    /** 钢筋仪中的构件数，无应答返回-1. */
    public int getGoujianCount() {
        byte[] body = request(GET_COUNT);
        return body == null || body.length < 2 ? -1 : u16(body, 0);
    }

    /** 读取第index个构件（从1开始）的JSON文本，分页读取后拼接. */
    public String readGoujian(int index) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Starting at 1 forces the first request. Each reply's bytes 4 and 5 then replace the page
        // total, so a reply saying 3 makes the loop fetch pages 0, 1 and 2.
        int pageCount = 1;
        for (int page = 0; page < pageCount; page++) {
            byte[] body = request(GET_GOUJIAN, (byte) (index >> 8), (byte) index, (byte) (page >> 8), (byte) page);
            // Each page reply starts with the echoed index, page number and page total as u16
            // values. Any mismatch discards every page read so far.
            if (body == null || body.length < 6 || u16(body, 0) != index || u16(body, 2) != page) {
                return null;
            }
            pageCount = u16(body, 4);
            bos.write(body, 6, body.length - 6);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    /** 上传允许偏差. */
    public boolean setScope(List<ScopeObject> scopes) {
        // The layout is a count byte, then the index, upper and lower deviation for each scope,
        // each cast to one byte. Two scopes give 7 argument bytes.
        byte[] args = new byte[1 + scopes.size() * 3];
        args[0] = (byte) scopes.size();
        for (int i = 0; i < scopes.size(); i++) {
            ScopeObject s = scopes.get(i);
            args[1 + i * 3] = (byte) s.getIndex();
            args[2 + i * 3] = (byte) s.getSuperValue();
            args[3 + i * 3] = (byte) s.getSubValue();
        }
        byte[] body = request(SET_SCOPE, args);
        return body != null && body.length > 0 && body[0] == 0;
    }
}
