// Stand-in for the app's analytics (see README): logs each event and its values.
package com.jalnelix.android.lib.ut;

import android.util.Log;

import java.util.Map;

public class WDUT {
    public static void commitClickEvent(String event) {
        Log.d("WDUT", event);
    }

    public static void commitClickEvent(String event, Map<String, String> values) {
        Log.d("WDUT", event + " " + values);
    }
}
