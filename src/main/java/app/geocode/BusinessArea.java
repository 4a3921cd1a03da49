/*
 * Holds a business area's name and coordinate and moves them through a Parcel. writeToParcel
 * writes the location, then the name, and the Parcel constructor used by CREATOR reads them back
 * in that same order.
 */
package app.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 商圈信息
 */
public class BusinessArea implements Parcelable {

    /**
     * 坐标点
     */
    public LatLonPoint location;

    /**
     * 商圈名称
     */
    public String name;


    public static final Creator<BusinessArea> CREATOR = new Creator<BusinessArea>() {
        public BusinessArea createFromParcel(Parcel source) {
            return new BusinessArea(source);
        }

        public BusinessArea[] newArray(int size) {
            return new BusinessArea[size];
        }
    };

    public BusinessArea() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.name);
    }

    public BusinessArea(Parcel in) {
        // LatLonPoint's class loader is passed so the nested Parcelable can be rebuilt; a null
        // location comes back as null.
        this.location = in.readParcelable(LatLonPoint.class.getClassLoader());
        this.name = in.readString();
    }

}
