/*
 * Holds one road's id, name, width, level and coordinate, and round-trips them through a Parcel.
 * writeToParcel and the Parcel constructor both use the order id, name, width, level, location,
 * which differs from the order of the field declarations.
 */
package app.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 道路信息
 */
public final class Road implements Parcelable {
    public String id;//道路id
    public String name;//道路名称
    public float width;//道路宽度
    public LatLonPoint location;//经纬度点
    public String level;//道路级别

    public static final Parcelable.Creator<Road> CREATOR = new Parcelable.Creator<Road>() {
        public Road createFromParcel(Parcel source) {
            return new Road(source, (byte) 0);
        }

        public Road[] newArray(int size) {
            return null;
        }
    };

    public Road() {
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeFloat(this.width);
        dest.writeString(this.level);
        // writeValue adds a type tag, so a null location is written and read back by readValue as
        // null.
        dest.writeValue(this.location);
    }

    public Road(Parcel in, byte ignored) {
        this.id = in.readString();
        this.name = in.readString();
        this.width = in.readFloat();
        this.level = in.readString();
        this.location = (LatLonPoint) in.readValue(LatLonPoint.class.getClassLoader());
    }

}
