package app.crypto;

import android.content.Context;

import app.engine.GeocodeEngine;

/**
 * The geocode engine: it keeps the application context its queries run with.
 */
public class DefaultGeocodeEngine implements GeocodeEngine {
    public final Context context;

    public DefaultGeocodeEngine(Context context) {
        // Holds the application context so the engine does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }
}
