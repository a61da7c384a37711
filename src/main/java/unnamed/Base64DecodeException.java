/*
 * Unchecked exception for a failed Base64 decode, carrying a message and its cause.
 */
package unnamed;

public final class Base64DecodeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public Base64DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
