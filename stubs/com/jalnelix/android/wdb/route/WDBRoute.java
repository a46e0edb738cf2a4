// Stand-in for the app's route table (see README).
package com.jalnelix.android.wdb.route;

import android.content.Context;
import android.content.Intent;

import com.jalnelix.android.wdb.qrcode.activity.WdbQrHistoryActivity;

public class WDBRoute {
    public static void qrHistory(Context context) {
        context.startActivity(new Intent(context, WdbQrHistoryActivity.class));
    }
}
