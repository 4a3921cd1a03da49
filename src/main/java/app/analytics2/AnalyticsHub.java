/*
 * Sends analytics events to every tracker in the shared static trackers list, in list order. An
 * event reaches only the trackers in the list at the time of the call, and with an empty list it
 * goes nowhere.
 */
package app.analytics2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnalyticsHub {

    public static final AnalyticsHub instance = null;
    public static final List<AnalyticsTracker> trackers = new ArrayList();

    public static final void trackEvent(String event) {
        Iterator<AnalyticsTracker> iterator = trackers.iterator();

        while(iterator.hasNext()) {
            iterator.next().logEvent(event);
        }
    }

    public static final void trackEventWithParams(String event, Function1<? super Bundle, Unit> block) {
        // The caller's block fills one Bundle, and that same object goes to each tracker, so a
        // tracker that changes it also changes what the later trackers receive.
        Bundle params = new Bundle();
        block.invoke(params);

        Iterator iterator = trackers.iterator();

        while(iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.logEvent(event, params);
        }

    }
}
