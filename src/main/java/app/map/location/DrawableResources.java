/*
 * Integer image resource ids held as compile-time constants, which the compiler copies into every
 * class that reads them.
 */
package app.map.location;

/**
 * Image resource identifiers.
 */
public final class DrawableResources {

    public static final int loc_map_on = 2131558421;

    public static final int loc_off = 2131558422;

    public static final int ic_launcher = 2131558412;

    public static final int map_avatar = 2131558425;

}
