// Stand-in for Google Analytics: one shared instance whose calls record and send nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

    public static class Logger {
        Logger() {
        }

        // Log level; ignored.
        public void setLogLevel(int level) {
        }
    }

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private final Logger logger = new Logger();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setDryRun(boolean dryRun) {
    }

    public Logger getLogger() {
        return logger;
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }

    /**
     * configResId is ignored here, unlike the real newTracker, which reads tracker settings from
     * that resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
