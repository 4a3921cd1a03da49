/*
 * Describes one road segment: name, id, type, coordinate and distance. writeToParcel writes them
 * in that order, and the Parcel constructor behind CREATOR reads them back in the same order.
 */
package app.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 路口信息
 */
public class RoadSegment implements Parcelable {

    /**
     * 路口名
     */
    public String name;

    /**
     * 路口id
     */
    public String id;

    /**
     * 路型
     */
    public String type;

    /**
     * 经纬度点
     */
    public LatLonPoint location;

    /**
     * 距离
     */
    public Float distance;


    public static final Creator<RoadSegment> CREATOR = new Creator<RoadSegment>() {
        public RoadSegment createFromParcel(Parcel source) {
            return new RoadSegment(source);
        }

        public RoadSegment[] newArray(int size) {
            return new RoadSegment[size];
        }
    };

    public RoadSegment() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.type);
        // writeParcelable stores the class name, so readParcelable with LatLonPoint's loader
        // rebuilds the point, and null stays null.
        dest.writeParcelable(this.location, flags);
        // Auto-unboxing the boxed Float throws NullPointerException when distance is unset, so it
        // is written as 0 then.
        dest.writeFloat(this.distance != null ? this.distance : 0f);
    }

    public RoadSegment(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.type = in.readString();
        this.location = in.readParcelable(LatLonPoint.class.getClassLoader());
        // The float read back is always boxed into a non-null Float, so a segment written with no
        // distance comes back with distance 0.
        this.distance = in.readFloat();
    }

}
