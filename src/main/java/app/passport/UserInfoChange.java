/*
 * Wraps an int mask with value-style equality; the no-argument form starts the mask at 0.
 */
package app.passport;

public final class UserInfoChange
{
    public int mask;

    public UserInfoChange() {
        this.mask = 0;
    }

    public UserInfoChange(final int mask) {
        this.mask = mask;
    }

    /**
     * Equal for the same object or another UserInfoChange with the same mask; hashCode returns the
     * mask itself, so equal masks hash alike.
     */
    public boolean equals(final Object o) {
        boolean b2;
        final boolean b = b2 = true;
        if (this != o) {
            if (o instanceof UserInfoChange && this.mask == ((UserInfoChange)o).mask) {
                b2 = b;
            }
            else {
                b2 = false;
            }
        }
        return b2;
    }

    public int hashCode() {
        return this.mask;
    }

    public String toString() {
        return "UserInfoChange(mask=" + this.mask + ")";
    }
}
