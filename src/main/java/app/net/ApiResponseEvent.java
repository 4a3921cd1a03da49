/*
 * Carries one API response of any payload type in a public mutable field.
 */
package app.net;

public class ApiResponseEvent {
    public ApiResponse<?> response;
}
