/*
 * Three share destinations, with ordinals 0 to 2 in declaration order.
 */
package app.map;

public enum ShareTarget {
    WECHAT,
    FRIEND,
    LINK
}
