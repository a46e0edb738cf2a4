// Stand-in for the app's base activity (see README).
package com.jalnelix.android.wdb.business.common.base;

import android.app.Activity;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DefaultActivity extends Activity {
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(this);
    }
}
