/*
 * Checked exception for a failed server connection, carrying a fixed default message or a wrapped
 * cause.
 */
package unnamed;

/**
 * 连接失败异常。
 */
public final class ConnectionException extends Exception {

    public ConnectionException() {
        super("服务器连接出错！");
    }

    public ConnectionException(Throwable e) {
        super(e);
    }
}
