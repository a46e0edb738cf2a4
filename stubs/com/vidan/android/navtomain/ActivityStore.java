// Stand-in for the app's task bookkeeping (see README): this module runs alone, so there is no
// task to keep.
package com.vidan.android.navtomain;

import android.app.Activity;

public class ActivityStore {
    public static void detectAppTask(Activity activity) {
    }

    public static void recordStartNext(Activity activity) {
    }
}
