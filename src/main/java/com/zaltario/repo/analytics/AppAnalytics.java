package com.zaltario.repo.analytics;

import app.analytics.ForegroundAnalytics;
import app.net.CoroutineUtils;

import e.a.b0;
import e.a.c0;
import e.a.m0;
import e.a.v0;
import e.a.w1.n_2;
import e.a.w1.p;
import e.a.w1.v;
import e.a.w1.w;

import g.m.h_2;
import g.m.l_2;

import j.k_2;
import j.m.f_2;

import java.util.concurrent.TimeUnit;

/**
 * Starts a repeating timer job when the lifecycle event with ordinal 1 arrives and cancels it on
 * ordinal 4.
 */
public final class AppAnalytics implements b0, l_2 {

    public n_2<k_2> refreshJob;

    @Override
    public void d(g.m.n_2 source, h_2.a event) {
        switch (event.ordinal()) {
            case 1:
                // A new job is built only when there is none yet or the previous one reports j(),
                // so repeated events do not stack timers.
                if (refreshJob == null || refreshJob.j()) {

                    // Period is 60 s (60000 ms) and the initial delay is 10 s (10000 ms), both
                    // passed on in milliseconds.
                    long d = TimeUnit.SECONDS.toMillis(60);
                    long d1 = TimeUnit.SECONDS.toMillis(10);
                    j.m.h_2 emptyContext = j.m.h_2.a;
                    w start = w.FIXED_PERIOD;

                    // Both delays are constants here, so these checks always pass; they guard any
                    // later change to negative values.
                    boolean validDelay = d >= 0;
                    if (!validDelay) {
                        throw new IllegalArgumentException(("Expected non-negative delay, but has " + d + " ms").toString());
                    }

                    boolean validInitialDelay = d1 >= 0;
                    if (!validInitialDelay) {
                        throw new IllegalArgumentException(("Expected non-negative initial delay, but has " + d1 + " ms").toString());
                    }

                    v0 parentJob = v0.a;
                    f_2 context = m0.b.plus(emptyContext);
                    v timerSpec = new v(start, d, d1, null);
                    p result = new p<k_2>();
                    f_2 scopeContext = e.a.w.b(parentJob, context);
                    e.a.w1.k_2 job = new e.a.w1.k_2(scopeContext, result);
                    job.i0(c0.DEFAULT, job, timerSpec);

                    // Stored before launching so a later ordinal-4 event can cancel this exact
                    // job.
                    refreshJob = job;

                    CoroutineUtils.launch(this, null, null, new ForegroundAnalytics(job, null), 3, null);
                }
                break;
            case 4:
                // Nothing to cancel if no job was ever started.
                if (refreshJob != null) {
                   refreshJob.b(null);
                }
                break;
        }
    }

    @Override
    public f_2 i() {
        throw null;
    }
}
