// Stand-in for the app's pull-to-refresh list (see README): a plain ListView.
package com.jalnelix.lib.pulltorefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WdPullToRefreshBase extends ListView {
    public enum Mode {
        DISABLED
    }

    public WdPullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in has no pull gesture, so every mode acts as DISABLED. */
    public void setMode(Mode mode) {
    }
}
