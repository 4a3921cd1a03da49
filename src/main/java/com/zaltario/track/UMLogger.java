/*
 * Sends analytics events to the MobclickAgent SDK behind the AnalyticsTracker interface. init must
 * run first: it stores the context and configures the SDK for a phone, with crash capture and
 * automatic page collection. Until then both logEvent overloads return silently. After init they
 * forward the event name, with any bundle entries copied into a map, and print exceptions instead
 * of rethrowing them. Null arguments are rejected by the Kotlin null-parameter check, which
 * throws.
 */
package com.zaltario.track;

import android.content.Context;
import android.os.Bundle;

import app.analytics2.AnalyticsTracker;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Set;

public final class UMLogger implements AnalyticsTracker {

    /**
     * Stays null until init runs, and the logEvent overloads use that to tell whether the SDK is
     * ready.
     */
    public Context context;

    @Override
    public void init(Context context) {
        if (context == null) {
            // Passing null makes this check throw a NullPointerException that names the parameter,
            // so the following throw is not reached.
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        this.context = context;
        UMConfigure.init(context, null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void logEvent(String event) {
        if (event == null) {
            Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }
        Context context = this.context;
        if (context == null) {
            // Events logged before init are dropped, not queued.
            return;
        }
        try {
            if (context != null) {
                MobclickAgent.onEvent(context, event);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
        } catch (Exception e) {
            // An SDK failure is printed and the caller carries on.
            e.printStackTrace();
        }
    }

    @Override
    public void logEvent(String event, Bundle bundle) {
        if (event == null) {
            Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }
        if (bundle == null) {
            Intrinsics.checkNotNullParameter(null, "parameter");
            throw null;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        try {
            if (context != null) {
                // Each bundle key is copied with its stored value, unconverted; for example
                // {"screen":"home","count":3} becomes a map holding the String "home" and the
                // Integer 3.
                HashMap hashMap = new HashMap();
                Set<String> keys = bundle.keySet();
                Intrinsics.checkExpressionValueIsNotNull(keys, "keySet()");
                for (String key : keys) {
                    hashMap.put(key, bundle.get(key));
                }
                MobclickAgent.onEventObject(context, event, hashMap);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
