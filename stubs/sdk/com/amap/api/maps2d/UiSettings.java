// Stand-in for the AMap 2D UiSettings: only stores the switches the app sets.
package com.amap.api.maps2d;

public final class UiSettings {
    private boolean zoomControls = true;
    private boolean zoomGestures = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
