package app.services;

import app.net.CoroutineUtils;

import kotlin.Lazy;

public final class AppServices {
    /**
     * The Gson instance is created on first access, through GsonFactory, not at class load.
     */
    public static final Lazy gsonLazy = CoroutineUtils.lazy(GsonFactory.INSTANCE);
}
