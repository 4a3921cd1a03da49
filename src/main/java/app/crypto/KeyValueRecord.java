/*
 * Maps a string key, a long timestamp and a string value to table columns; location has no column
 * annotation.
 */
package app.crypto;

import app.location.LocationData;

@Table(name = "c")

public class KeyValueRecord {

    @Column(name = "a2", type = 6)
    public String key;

    @Column(name = "a3", type = 5)
    public long timestamp;

    @Column(name = "a4", type = 6)
    public String value;

    public LocationData location;
}
