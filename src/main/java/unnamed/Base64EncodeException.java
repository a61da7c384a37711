/*
 * Unchecked exception for a failed Base64 encode, carrying a message and its cause.
 */
package unnamed;

public final class Base64EncodeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public Base64EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
