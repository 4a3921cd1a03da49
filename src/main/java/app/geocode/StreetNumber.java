/*
 * Holds the house-number details of an address: street, number, coordinate, direction and
 * distance. It is written to and read from a Parcel in that same order, and RegeocodeAddress
 * embeds it with writeValue.
 */
package app.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 门牌信息 StreetNumber
 */
public final class StreetNumber implements Parcelable {

    public String street;//街道名称
    public String number;//门牌信息
    public LatLonPoint location;//经纬度点
    public String direction;//门牌方向
    /**
     * This is a primitive float, so an unset distance is 0 rather than null.
     */
    public float distance;//距离输入坐标点的距离
    public static final Parcelable.Creator<StreetNumber> CREATOR = new Parcelable.Creator<StreetNumber>() {
        public StreetNumber createFromParcel(Parcel source) {
            return new StreetNumber(source, (byte) 0);
        }

        public StreetNumber[] newArray(int size) {
            return null;
        }
    };

    public StreetNumber() {
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.street);
        dest.writeString(this.number);
        // Location goes through writeValue and readValue, not writeParcelable, so both sides must
        // keep the value form to stay compatible.
        dest.writeValue(this.location);
        dest.writeString(this.direction);
        dest.writeFloat(this.distance);
    }

    public StreetNumber(Parcel in, byte ignored) {
        this.street = in.readString();
        this.number = in.readString();
        this.location = (LatLonPoint) in.readValue(LatLonPoint.class.getClassLoader());
        this.direction = in.readString();
        this.distance = in.readFloat();
    }

}
