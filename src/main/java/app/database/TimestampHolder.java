/*
 * Holds a wall-clock time in epoch milliseconds, set when the instance is created.
 */
package app.database;

public class TimestampHolder {
    public long timestamp = System.currentTimeMillis();
}
