// Stand-in for the app's tool class (see README).
package com.jalnelix.android.wdb.business.tool;

import android.app.ActivityThread;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AppUtil {
    /** The application's context. */
    public static Context getAppContext() {
        return ActivityThread.currentApplication();
    }

    /** Puts the text on the system clipboard. */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
