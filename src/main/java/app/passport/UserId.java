/*
 * Value wrapper around a uid; its equality and hash depend on uid alone.
 */
package app.passport;

public class UserId
{
    public final long uid;

    /**
     * Returns true only for another UserId with the same uid; any other type, including null,
     * gives false.
     */
    public boolean equals(final Object o) {
        final boolean b = o instanceof UserId;
        final boolean b2 = false;
        boolean b3 = false;
        Label_0022: {
            if (b) {
                final long uid = this.uid;
                if (uid == ((UserId)o).uid) {
                    b3 = true;
                    break Label_0022;
                }
            }
            b3 = false;
        }
        boolean b4 = b2;
        if (b3) {
            b4 = true;
        }
        return b4;
    }

    public int hashCode() {
        // Long.hashCode keeps the hash consistent with equals, so equal ids hash alike.
        return Long.hashCode(this.uid);
    }

    public UserId(final long uid) {
        this.uid = uid;
    }
}
