// Stand-in for Google Analytics: one shared instance whose calls record and send nothing.
// a(boolean) dry run, g() its logger, a(Activity)/c(Activity) activity start/stop reports.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

    public static class Logger {
        Logger() {
        }

        // Log level; ignored.
        public void a(int level) {
        }
    }

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private final Logger logger = new Logger();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void a(boolean dryRun) {
    }

    public Logger g() {
        return logger;
    }

    public void a(Activity activity) {
    }

    public void c(Activity activity) {
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
