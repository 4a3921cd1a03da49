package app.crypto;

import android.content.Context;

/**
 * The search settings of the process, made on the first query.
 */
public class SearchConfig {
    public static SearchConfig instance;

    public final Context context;

    public SearchConfig(Context context) {
        // Holds the application context because the instance is kept in a static field.
        this.context = context.getApplicationContext();
    }
}
