/*
 * Contract for one analytics back end: it is set up with a Context and then sent named events,
 * with or without a parameter Bundle.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

public interface AnalyticsTracker {

    void init(Context context);

    void logEvent(String event, Bundle params);

    void logEvent(String event);
}
