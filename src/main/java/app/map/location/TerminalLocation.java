/*
 * Value holder for one position fix: coordinates, a timestamp, and an address with a validity
 * flag. Equality and hash cover all five fields, including the two mutable ones.
 */
package app.map.location;

import java.util.Objects;

/**
 * class describing extracted location information.
 */
public final class TerminalLocation {

    public final double latitude;

    public final double longitude;

    public final long time;

    /**
     * address and addressValid may change after construction. Because both feed hashCode, keep
     * them unchanged while the object sits in a hash-based set or map.
     */
    public String address;

    public boolean addressValid;

    public TerminalLocation(final double latitude, final double longitude,
                            final long time, final String address, final boolean addressValid) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.address = address;
        this.addressValid = addressValid;
    }

    // Bit 8 of defaults selects the default address, bit 0x10 the default addressValid.
    public TerminalLocation(final double latitude, final double longitude, final long time,
                            final String address, final boolean addressValid, final int defaults) {
        // defaults = 24 (8 | 0x10) gives address "" and addressValid false. Other bits are
        // ignored, and 0 keeps both arguments as passed.
        this(latitude, longitude, time, (defaults & 8) != 0 ? "" : address,
                (defaults & 0x10) != 0 ? false : addressValid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TerminalLocation)) return false;

        final TerminalLocation that = (TerminalLocation) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits values used in hashCode.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (time != that.time) return false;
        if (!Objects.equals(address, that.address)) return false;
        return addressValid == that.addressValid;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (time ^ (time >>> 32));
        // A null address hashes to 0, in line with Objects.equals accepting null in equals.
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (addressValid ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TerminalLocation(lat=" + latitude +
                ", lng=" + longitude +
                ", time=" + time +
                ", address=" + address +
                ", addressValid=" + addressValid +
                ")";
    }
}
