/*
 * Unchecked exception built from a detail message alone.
 */
package app.route.exception;

public class RouteException extends RuntimeException {

    public RouteException(String detailMessage) {
        super(detailMessage);
    }
}
