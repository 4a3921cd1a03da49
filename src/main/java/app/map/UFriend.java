/*
 * List item identified only by a numeric uid. Equality, hashing and toString all use that single
 * field.
 */
package app.map;

import com.melrenex.family.ListItem;

public final class UFriend implements ListItem {
    public long uid;

    public UFriend() {
        this.uid = 0L;
    }

    public UFriend(long uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object obj) {
        // Two UFriend objects are equal when their uids match, whatever their identity.
        if (!(this == obj || ((obj instanceof UFriend) && this.uid == ((UFriend) obj).uid))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same fold as Long.hashCode, the XOR of the high and low 32 bits. For example, uid (1L <<
        // 32) | 1 hashes to 0.
        return (int) (this.uid ^ (this.uid >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UFriend(uid=");
        sb.append(this.uid);
        sb.append(")");
        return sb.toString();
    }
}
