// Stand-in for the UMeng analytics agent: records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
    }

    public static void onEventValue(Context context, String eventId, HashMap<String, String> params, int count) {
    }
}
