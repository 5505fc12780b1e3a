package com.utility;

/** The app's settings that the library reads; debug mode is off unless the app sets it. */
public class ConfigUtility {
    private static final ConfigUtility instance = new ConfigUtility();

    private boolean debug = false;

    public static ConfigUtility getInstance() {
        return instance;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
