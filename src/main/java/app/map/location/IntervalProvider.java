/*
 * Lets the application context set how often LocationProvider asks for location fixes.
 */
package app.map.location;

public interface IntervalProvider {
    long getInterval();
}
