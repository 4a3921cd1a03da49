package app.map;

import android.content.Context;

import app.net.CoroutineUtils;
import app.ui.ProgressHost;

/**
 * Starts the service-initialisation coroutine on the host's lifecycle scope for the given context.
 */
public final class ContextLaunchAction extends j.o.c.i_2 implements j.o.b.l_2 {
    public ContextLaunchAction(ProgressHost fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object Q(Object obj) {
        Context context = (Context) obj;
        if (context != null) {
            // The 3 is a default mask, so the two null arguments fall back to their defaults.
            CoroutineUtils.launch(g.m.o_2.a(this.fragment), null, null, new ServiceInitCoroutine(this, context, null), 3, null);
            return j.k_2.a;
        }
        j.o.c.h_2.f("$receiver");
        throw null;
    }


    public final ProgressHost fragment;
}
