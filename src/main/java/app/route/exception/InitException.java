/*
 * Unchecked exception with only a message, so callers need no throws clause.
 */
package app.route.exception;

public class InitException extends RuntimeException {

    public InitException(String detailMessage) {
        super(detailMessage);
    }
}
