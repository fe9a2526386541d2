/*
 * Base layer for Umeng analytics: subclasses build a parameter map starting from buildCommonParams
 * and pass it to recordEvent or recordCountedEvent, which send it through MobclickAgent with the
 * application context. Every MobclickAgent call is wrapped, so an analytics failure does not reach
 * the caller.
 */
package common.utils.umeng;

import android.content.Context;

import com.lanvalix.roam.MimiApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;

import widget.utils.tool.Utils;

public class UMengBasic {
    public static void initAnalytics(Context context) {
        try {
            // Pairs with flushAnalytics, which calls onPause for the same context.
            MobclickAgent.onResume(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void flushAnalytics(Context context) {
        try {
            MobclickAgent.onPause(context);
        } catch (Throwable e) {
        }
    }

    protected static void recordEvent(String eventName, HashMap<String, String> eventParams) {
        sendEvent(MimiApplication.getContext(), eventName, eventParams);
    }

    private static void sendEvent(Context context, String eventName, HashMap<String, String> eventParams) {
        try {
            MobclickAgent.onEvent(context, eventName, eventParams);
        } catch (Throwable e) {
        }
    }

    protected static void recordCountedEvent(String eventName, HashMap<String, String> eventParams) {
        // Each call adds a value of 1 to the event.
        sendCountedEvent(MimiApplication.getContext(), eventName, eventParams, 1);
    }

    private static void sendCountedEvent(Context context, String eventName, HashMap<String, String> eventParams, int count) {
        try {
            MobclickAgent.onEventValue(context, eventName, eventParams, count);
        } catch (Throwable e) {
        }
    }

    protected static HashMap<String, String> buildCommonParams() {
        // Locale.toString() of the default locale, e.g. "en_US"; a fresh map is built on each
        // call, so callers can add keys without affecting one another.
        String locale = Locale.getDefault().toString();
        if (Utils.isEmpty(locale)) {
            locale = "";
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("locale", locale);
        return params;
    }
}
