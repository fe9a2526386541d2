// Stand-in for the Google Maps UiSettings: only stores the switches the app sets.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomGestures = true;
    private boolean scrollGestures = true;
    private boolean myLocationButton;
    private boolean zoomControls = true;

    UiSettings() {
    }

    public void a(boolean enabled) {
        zoomGestures = enabled;
    }

    public void b(boolean enabled) {
        scrollGestures = enabled;
    }

    public void c(boolean enabled) {
        myLocationButton = enabled;
    }

    public void d(boolean enabled) {
        zoomControls = enabled;
    }
}
