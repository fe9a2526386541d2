// Stand-in for the AMap 2D initializer: nothing to set up.
package com.amap.api.maps2d;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
