// Stand-in for the app's list row holder (see README).
package com.jalnelix.lib.pulltorefresh.recyclerview.viewmodel;

import android.view.View;

public class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
