/*
 * Ties a repeating analytics timer to a lifecycle. On ON_START it builds a ticker channel that
 * fires 10 s after start and then every 60 s, stores it in refreshJob and launches a coroutine
 * that hands the channel to ForegroundAnalytics. On ON_STOP it cancels the stored channel. A
 * cancelled channel reports itself closed, so the next start builds a fresh one.
 */
package com.zaltario.repo.analytics;

import app.analytics.ForegroundAnalytics;
import app.net.CoroutineUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.TickerChannelsKt;
import kotlinx.coroutines.channels.TickerMode;

import java.util.concurrent.TimeUnit;

public final class AppAnalytics implements CoroutineScope, LifecycleEventObserver {

    /**
     * Current ticker; null until the first ON_START, and kept (cancelled) after ON_STOP.
     */
    public ReceiveChannel<Unit> refreshJob;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Switching on the ordinal relies on the declaration order of Lifecycle.Event: 1 is
        // ON_START and 4 is ON_STOP, and any other event is ignored.
        switch (event.ordinal()) {
            case 1:
                // A new job is built only when there is none yet or the previous one is closed,
                // so repeated events do not stack timers.
                if (refreshJob == null || refreshJob.isClosedForReceive()) {

                    // Converts to 60000 ms for the period and 10000 ms for the first tick.
                    long delayMillis = TimeUnit.SECONDS.toMillis(60);
                    long initialDelayMillis = TimeUnit.SECONDS.toMillis(10);
                    CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                    // FIXED_PERIOD keeps ticks on the 60 s schedule even when a receiver is slow,
                    // instead of waiting a full period after each receipt.
                    TickerMode mode = TickerMode.FIXED_PERIOD;

                    boolean validDelay = delayMillis >= 0;
                    if (!validDelay) {
                        throw new IllegalArgumentException(("Expected non-negative delay, but has " + delayMillis + " ms").toString());
                    }

                    boolean validInitialDelay = initialDelayMillis >= 0;
                    if (!validInitialDelay) {
                        throw new IllegalArgumentException(("Expected non-negative initial delay, but has " + initialDelayMillis + " ms").toString());
                    }

                    ReceiveChannel<Unit> job = TickerChannelsKt.ticker(delayMillis, initialDelayMillis, emptyContext, mode);

                    // Stored before the launch so an ON_STOP arriving before the coroutine runs
                    // can still cancel it.
                    refreshJob = job;

                    ForegroundAnalytics foreground = new ForegroundAnalytics(job);
                    // Runs on the main dispatcher that getCoroutineContext() supplies, because it
                    // is launched in this scope.
                    CoroutineUtils.launchCoroutine(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, completion) -> foreground.onForeground(scope, completion));
                }
                break;
            case 4:
                if (refreshJob != null) {
                   // Cancelling closes the channel for receiving, which stops the ticks and lets
                   // the next ON_START pass the closed check above.
                   refreshJob.cancel(null);
                }
                break;
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain();
    }
}
