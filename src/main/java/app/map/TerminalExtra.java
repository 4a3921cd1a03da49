/*
 * Mutable value holder for a name, a url and an online flag, with equality, hashing and text form
 * over all three fields.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

public final class TerminalExtra {
    /**
     * All fields are public and writable, and changing one alters hashCode, so an instance should
     * not be modified while it is stored as a hash key.
     */
    public String name;
    public String url;
    public boolean isOnline;

    public TerminalExtra(String name, String url, boolean isOnline) {
        this.name = name;
        this.url = url;
        this.isOnline = isOnline;
    }

    @Override 
    public String toString() {
        StringBuilder builder = new StringBuilder("TerminalExtra(name=");
        builder.append(name);
        builder.append(", url=");
        builder.append(url);
        builder.append(", isOnline=");
        builder.append(isOnline);
        builder.append(")");
        return builder.toString();
    }

    @Override 
    public int hashCode() {
        String nameValue = name;
        int urlHash = 0;
        // Combines name, url and isOnline with the factor 31, with null strings counting as 0 and
        // true as 1. Example: name and url null with isOnline true gives (0*31 + 0)*31 + 1 = 1.
        int hashCode = (nameValue != null ? nameValue.hashCode() : 0) * 31;
        String urlValue = url;
        if (urlValue != null) {
            urlHash = urlValue.hashCode();
        }
        int result = (hashCode + urlHash) * 31;
        boolean online = isOnline;
        if (online) {
            online = true;
        }
        return result + (online ? 1 : 0);
    }

    @Override 
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the type must match and both strings are
        // compared null-safely with areEqual.
        if (this != obj) {
            if (obj instanceof TerminalExtra) {
                TerminalExtra terminalExtra = (TerminalExtra) obj;
                return Intrinsics.areEqual(name, terminalExtra.name) && Intrinsics.areEqual(url, terminalExtra.url) && isOnline == terminalExtra.isOnline;
            }
            return false;
        }
        return true;
    }
}
