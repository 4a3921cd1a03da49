package app.core.scopes;

import e.a.a.l_2;
import e.a.j1;
import e.a.m0;
import e.a.x;

public final class ScopeDefaults {

    public static final ScopeDefaults instance = null;
    public static final x ioContext = m0.c;
    public static final x mainContext = ioContext;
    public static final j1 supervisorJob = l_2.b_4;
}
