package com.cyvarel.chat;

/**
 * Generated at build time by gradle's buildConfig. Contains compile-time constants, most
 * importantly {@link #SERVER_WS_URL}.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.cyvarel.chat";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "0.1.1";
    // Field from the project's or library's gradle configuration; the run setting
    // -Dkwchat.server.url points it at another server (tests: the stand-in on 127.0.0.1)
    public static final String SERVER_WS_URL = System.getProperty("kwchat.server.url", "ws://203.0.113.10/ws");
}
