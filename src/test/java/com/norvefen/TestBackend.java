package com.norvefen;

import stub.backend.BackendServer;

/** Starts the backend stand-in and points the JVM's HTTP proxy at it, as the app reaches it. */
public class TestBackend {

    public static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }
}
