package com.melrenex.family;

import stubs.server.LocalServer;

/**
 * The local server stand-in on 127.0.0.1, started once, with the app's settings pointing at it.
 * Call it from {@code @BeforeClass}: the application builds its clients when Robolectric creates it.
 */
public final class TestServer {
    private static LocalServer server;

    public static synchronized LocalServer get() {
        // Synchronized, so concurrent callers start only one server.
        if (server == null) {
            // Port 0 lets the system pick a free port, and baseUrl carries that port.
            server = LocalServer.start(0);
            use(server);
        }
        return server;
    }

    /** Points the app's settings at that server; clients built from now on talk to it. */
    public static void use(LocalServer other) {
        // These properties are read when clients are built, so they must be set before the
        // application is created.
        System.setProperty("family.api.url", other.baseUrl());
        System.setProperty("family.session.url", other.baseUrl());
        System.setProperty("family.rsa.modulus", other.publicModulusHex());
    }
}
