package com.melrenex.family;

import stubs.server.LocalServer;

/**
 * The local server stand-in on 127.0.0.1, started once, with the app's settings pointing at it.
 * Call it from {@code @BeforeClass}: the application builds its clients when Robolectric creates it.
 */
public final class TestServer {
    private static LocalServer server;

    public static synchronized LocalServer get() {
        if (server == null) {
            server = LocalServer.start(0);
            System.setProperty("family.api.url", server.baseUrl());
            System.setProperty("family.session.url", server.baseUrl());
            System.setProperty("family.rsa.modulus", server.publicModulusHex());
        }
        return server;
    }
}
