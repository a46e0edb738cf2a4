// Stand-in for the plugin framework that hosts this module (see README): no plugin is loaded.
package com.qualator.framework.bundle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PluginPresenter {
    public PluginPresenter(Activity activity) {
    }

    public void onCreate() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The base context, as no plugin resources are loaded. */
    public Context createContext(Context base) {
        return base;
    }

    /** 0: no plugin theme. */
    public int getTheme(int resId) {
        return 0;
    }

    public void startActivityForResult(Intent intent) {
    }
}
