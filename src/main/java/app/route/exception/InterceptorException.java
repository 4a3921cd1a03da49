/*
 * Unchecked exception with only a message, so methods throwing it declare nothing.
 */
package app.route.exception;

public class InterceptorException extends RuntimeException {

    public InterceptorException(String detailMessage) {
        super(detailMessage);
    }
}
