/*
 * Carries one reverse-geocoding address: administrative names and codes as strings, a street
 * number, and lists of roads, POIs, AOIs, business areas and road segments. It crosses a Parcel
 * through writeToParcel and the two-argument constructor that CREATOR calls, and these two must
 * keep exactly the same sequence of strings, one value and five lists. The list fields start
 * empty, but after reading from a Parcel each holds whatever list was written, or null if a null
 * list was written.
 */
package app.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.poisearch.SubPoiItem;

/**
 * 逆地理编码结果类
 */
public final class RegeocodeAddress implements Parcelable {

    public String formattedAddress;//结构化地址信息
    public String province;//所属省名称
    public String city;//所属地级市名称
    public String district;//所属区县名称
    public String township;//所属乡镇街道名称
    public String neighborhood;//所属居民区名称
    public String building;//所属建筑楼层
    public String adcode;//所属区县编码
    public String citycode;//所属城市编码
    public String towncode;//乡镇街道编码
    public StreetNumber streetNumber;//门牌号信息
    public List<Road> roads = new ArrayList<Road>();//道路信息集合
    public List<PoiItem> pois = new ArrayList<PoiItem>();//poi信息集合
    public List<AoiItem> aois = new ArrayList<AoiItem>();//范围信息集合
    public List<BusinessArea> businessAreas = new ArrayList<BusinessArea>();//商圈信息集合
    public List<RoadSegment> roadSegments = new ArrayList<RoadSegment>();//路口信息集合
    public String timezone;

    public static final Creator<RegeocodeAddress> CREATOR = new Creator<RegeocodeAddress>() {
        public RegeocodeAddress createFromParcel(Parcel source) {
            return new RegeocodeAddress(source, (byte) 0);
        }

        public RegeocodeAddress[] newArray(int size) {
            return null;
        }
    };

    public RegeocodeAddress() {
    }

    public int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.formattedAddress);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.township);
        dest.writeString(this.neighborhood);
        dest.writeString(this.building);
        // writeValue tags the street number with its type, so both null and a StreetNumber
        // round-trip through readValue in the constructor.
        dest.writeValue(this.streetNumber);
        // writeList records each element's class so readArrayList can rebuild it, so every element
        // must be something a Parcel can write, such as a Parcelable.
        dest.writeList(this.roads);
        dest.writeList(this.pois);
        dest.writeList(this.aois);
        // adcode and citycode come after the first three lists on the wire, not next to the other
        // strings, so the read side follows this order rather than the order of the field
        // declarations.
        dest.writeString(this.adcode);
        dest.writeString(this.citycode);
        dest.writeList(this.businessAreas);
        dest.writeList(this.roadSegments);
        dest.writeString(this.towncode);
        dest.writeString(this.timezone);
    }

    /**
     * The byte argument is not used; CREATOR passes 0.
     */
    public RegeocodeAddress(Parcel in, byte ignored) {
        this.formattedAddress = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.township = in.readString();
        this.neighborhood = in.readString();
        this.building = in.readString();
        this.streetNumber = (StreetNumber) in.readValue(StreetNumber.class.getClassLoader());
        this.roads = in.readArrayList(SubPoiItem.class.getClassLoader());
        this.pois = in.readArrayList(PoiItem.class.getClassLoader());
        this.aois = in.readArrayList(AoiItem.class.getClassLoader());
        this.adcode = in.readString();
        this.citycode = in.readString();
        this.businessAreas = in.readArrayList(BusinessArea.class.getClassLoader());
        this.roadSegments = in.readArrayList(RoadSegment.class.getClassLoader());
        this.towncode = in.readString();
        this.timezone = in.readString();
    }

}
