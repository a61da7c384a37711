/*
 * Checked IOException subtype with no message or cause.
 */
package unnamed;

import java.io.IOException;

/**
 * 在超时时间内没有收到应答
 */
public class CommandException extends IOException {
    private static final long serialVersionUID = 1L;

    public CommandException() {
        super();
    }
}
