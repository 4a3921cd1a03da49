/*
 * Value type that pairs a terminal's location with optional extra data; equality and hashing use
 * both fields. The no-argument constructor starts from TrackUtilsKt.EMPTY_LOCATION, so location is
 * non-null right after construction. Both public fields can be reassigned later.
 */
package app.map;

import app.map.location.TerminalLocation;
import app.map.location.TrackUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class Terminal {
    public TerminalLocation location;
    public TerminalExtra extra;

    @Override
    public String toString() {
        return "Terminal(location=" + location + ", extra=" + extra + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Terminal) {
                Terminal t = (Terminal) other;
                if (Intrinsics.areEqual(location, t.location) && Intrinsics.areEqual(extra, t.extra))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        TerminalLocation location = this.location;
        // Example: with a location hash of 7 and a null extra, this gives 7 * 31 + 0 = 217.
        int result = (location != null ? location.hashCode() : 0) * 31;
        TerminalExtra extra = this.extra;
        return result + (extra != null ? extra.hashCode() : 0);
    }

    public Terminal(TerminalLocation location, TerminalExtra extra) {
        // A null location is rejected with an exception; extra may be null.
        if (location != null) {
            this.location = location;
            this.extra = extra;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "location");
        throw null;
    }

    public Terminal() {
        this(TrackUtilsKt.EMPTY_LOCATION, null);
    }
}
