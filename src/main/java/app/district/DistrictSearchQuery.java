/*
 * Holds the parameters of a district search as public fields with defaults: page 1, 20 per page,
 * children shown, level 1, no sorting and no cache. It can be copied with clone, compared with
 * equals and hashCode, and sent across a Parcel. writeToParcel and CREATOR must keep the same
 * field order: two strings, two ints, three flag bytes, then level. Booleans travel as single
 * bytes produced by toByte.
 */
package app.district;

import android.os.Parcel;
import android.os.Parcelable;

import android.util.Log;

/**
 * 行政区划查询类
 */
public class DistrictSearchQuery implements Parcelable, Cloneable {
    public String keywords;
    public String city;
    /**
     * Page numbering starts at 1 by default; nothing here checks the range of pageNum or pageSize.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    public boolean showChildren = true;// 是否显示下级行政区级别
    public boolean enableCache = false;
    public boolean sorted = false;
    public int level = 1;

    public static final Creator<DistrictSearchQuery> CREATOR = new Parcelable.Creator<DistrictSearchQuery>() {
        @Override
        public DistrictSearchQuery createFromParcel(Parcel source) {
            DistrictSearchQuery disquery = new DistrictSearchQuery();
            disquery.keywords = source.readString();
            disquery.city = source.readString();
            disquery.pageNum = source.readInt();
            disquery.pageSize = source.readInt();
            // A byte decodes as true only when it equals 1, matching what toByte() writes.
            disquery.showChildren = source.readByte() == 1;
            // Flags are read as showChildren, sorted, enableCache, the same order writeToParcel
            // uses; swapping either side would put each value into the wrong field.
            disquery.sorted = source.readByte() == 1;
            disquery.enableCache = source.readByte() == 1;
            // Level is the last int, read after the three flag bytes.
            disquery.level = source.readInt();
            return disquery;
        }

        @Override
        public DistrictSearchQuery[] newArray(int size) {
            return new DistrictSearchQuery[size];
        }
    };

    public DistrictSearchQuery() {
    }

    @Override
    public Object clone() {
        try {
            // A CloneNotSupportedException is only logged; the copy below is made either way.
            super.clone();
        } catch (CloneNotSupportedException ex) {
            Log.e("DistrictSearchQuery", "clone", ex);
        }
        // The copy is built field by field on a new instance, so a field added to the class must
        // also be copied here, or clones keep its default value.
        DistrictSearchQuery disSearchQuery = new DistrictSearchQuery();
        disSearchQuery.keywords = this.keywords;
        disSearchQuery.city = this.city;
        disSearchQuery.pageNum = this.pageNum;
        disSearchQuery.pageSize = this.pageSize;
        disSearchQuery.showChildren = this.showChildren;
        disSearchQuery.level = this.level;
        disSearchQuery.sorted = this.sorted;
        disSearchQuery.enableCache = this.enableCache;
        return disSearchQuery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * EnableCache is not compared here, so two queries that differ only in that field
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (this.getClass() != o.getClass())
            return false;
        DistrictSearchQuery other = (DistrictSearchQuery) o;
        if (this.sorted != other.sorted)
            return false;
        if (this.keywords == null) {
            if (other.keywords != null)
                return false;
        } else if (!this.keywords.equals(other.keywords))
            return false;
        if (this.city == null) {
            if (other.city != null)
                return false;
        } else if (!this.city.equals(other.city))
            return false;
        if (this.pageNum != other.pageNum)
            return false;
        if (this.pageSize != other.pageSize)
            return false;
        if (this.showChildren != other.showChildren)
            return false;
        if (this.level != other.level)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // Booleans hash to 1231 for true and 1237 for false, and each field is folded in as 31 *
        // result + fieldHash. For example, with sorted false the first step gives 31 * 1 + 1237 =
        // 1268. enableCache is left out, as in equals, so equal queries share a hash code.
        result = prime * result + (this.sorted ? 1231 : 1237);
        result = prime * result + (this.keywords == null ? 0 : this.keywords.hashCode());
        result = prime * result + (this.city == null ? 0 : this.city.hashCode());
        result = prime * result + this.pageNum;
        result = prime * result + this.pageSize;
        result = prime * result + (this.showChildren ? 1231 : 1237);
        result = prime * result + this.level;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keywords);
        dest.writeString(this.city);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
        // Each flag takes one byte, in the order showChildren, sorted, enableCache.
        dest.writeByte(toByte(this.showChildren));
        dest.writeByte(toByte(this.sorted));
        dest.writeByte(toByte(this.enableCache));
        dest.writeInt(this.level);
    }

    /**
     * Encodes true as 1 and false as 0, the only values CREATOR maps back to true and false.
     */
    private byte toByte(boolean b) {
        return (byte) (b ? 1 : 0);
    }
}
