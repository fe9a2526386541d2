// Stand-in for the StartApp splash settings: only stores what the app sets.
package com.startapp.android.publish.splash;

public class SplashConfig {

    public enum Theme {
        SKY
    }

    private Theme theme;
    private int logoResId;
    private String appName;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setLogo(int logoResId) {
        this.logoResId = logoResId;
        return this;
    }

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }
}
