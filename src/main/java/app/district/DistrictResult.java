package app.district;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 行政区查询结果结构类
 */
public final class DistrictResult implements Parcelable {
    /**
     * Holds elements written out with writeList, so each is a value type or a Parcelable; the
     * element type is not checked here.
     */
    public ArrayList<Object> districts = new ArrayList<Object>();// 行政区数据集合
    public DistrictSearchQuery query;// 查询条件类

    /**
     * Reads what writeToParcel writes: the query, then the list.
     */
    public static final Creator<DistrictResult> CREATOR = new Creator<DistrictResult>() {
        @Override
        public DistrictResult createFromParcel(Parcel source) {
            DistrictResult result = new DistrictResult();
            result.query = source.readParcelable(DistrictSearchQuery.class.getClassLoader());
            result.districts = source.readArrayList(DistrictResult.class.getClassLoader());
            return result;
        }

        @Override
        public DistrictResult[] newArray(int size) {
            return new DistrictResult[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (this.getClass() != o.getClass())
            return false;
        DistrictResult other = (DistrictResult) o;
        if (this.query == null) {
            if (other.query != null)
                return false;
        } else if (!this.query.equals(other.query))
            return false;
        if (this.districts == null) {
            if (other.districts != null)
                return false;
        } else if (!this.districts.equals(other.districts))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int prime = 31;
        int result = 1;
        int queryHash = (this.query == null ? 0 : this.query.hashCode());
        result = prime * result + queryHash;
        result = prime * result + (this.districts == null ? 0 : this.districts.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "DistrictResult [mDisQuery=" + this.query + ", mDistricts=" + this.districts + "]";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.query, flags);
        // writeList keeps each element's class for CREATOR. An element that is not a value or a
        // Parcelable fails at write time, and a null list is written as a null marker.
        dest.writeList(this.districts);
    }
}
