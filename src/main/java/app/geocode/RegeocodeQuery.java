/*
 * Describes a reverse-geocoding request: a point, a search radius in meters, and a coordinate mode
 * limited to "autonavi" or "gps". Equality and hashing use only mode, point and radius, so poiType
 * does not affect them.
 */
package app.geocode;

import com.amap.api.services.core.LatLonPoint;

/**
 * 逆地理编码查询条件类
 */
public class RegeocodeQuery {
    public LatLonPoint point;
    public float radius = 1000.f;
    public String mode = "autonavi";
    public String poiType = "";

    /**
     * 逆地理编码查询条件构造函数
     *
     * @param point  逆地理编码查询的地理坐标点
     * @param radius 查询范围，单位：米
     * @param mode   坐标类型，可输入 "autonavi" 或 "gps"，其他值时保持默认的 "autonavi"。
     */

    public RegeocodeQuery(LatLonPoint point, float radius, String mode) {
        this.point = point;
        this.radius = radius;
        // Any other mode string keeps the default; for example, passing "wgs84" leaves mode as
        // "autonavi". A null mode throws NullPointerException here.
        if (mode.equals("autonavi") || mode.equals("gps")) {
            this.mode = mode;
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        RegeocodeQuery other = (RegeocodeQuery) o;
        if (this.mode == null) {
            if (other.mode != null) {
                return false;
            }
        } else if (!this.mode.equals(other.mode)) {
            return false;
        }
        if (this.point == null) {
            if (other.point != null) {
                return false;
            }
        } else if (!this.point.equals(other.point)) {
            return false;
        }
        // Radius is compared by bit pattern, so 0.0f and -0.0f differ while NaN equals NaN, which
        // matches the hash below.
        return Float.floatToIntBits(this.radius) == Float.floatToIntBits(other.radius);
    }

    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + (this.mode == null ? 0 : this.mode.hashCode());
        result = prime * result + (this.point == null ? 0 : this.point.hashCode());
        result = prime * result + Float.floatToIntBits(this.radius);
        return result;
    }

}
