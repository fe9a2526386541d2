// Stand-in for the UMeng analytics agent: records and sends nothing. b(context) starts it,
// a(context) flushes, a(context, event, params[, count]) reports an event.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void b(Context context) {
    }

    public static void a(Context context) {
    }

    public static void a(Context context, String eventId, HashMap<String, String> params) {
    }

    public static void a(Context context, String eventId, HashMap<String, String> params, int count) {
    }
}
