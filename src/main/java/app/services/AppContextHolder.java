/*
 * Accepts a Context in its constructor but stores nothing and has no members.
 */
package app.services;

import android.content.Context;

public final class AppContextHolder {
    public AppContextHolder(Context context) {}
}
