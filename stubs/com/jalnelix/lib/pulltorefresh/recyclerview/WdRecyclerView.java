// Stand-in for the app's refreshable list view (see README).
package com.jalnelix.lib.pulltorefresh.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnelix.lib.pulltorefresh.base.WdPullToRefreshBase;

public class WdRecyclerView extends WdPullToRefreshBase {
    public WdRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
