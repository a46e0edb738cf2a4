// Stand-in for the app's router (see README): a URI with a scheme and a host opens with an
// ACTION_VIEW intent.
package com.fenvolin.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class Nav {
    private final Context context;

    private Nav(Context context) {
        this.context = context;
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    /** Opens the text when it is a URI with a scheme and a host; false for any other text. */
    public boolean toUri(String text) {
        Uri uri = Uri.parse(text);
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
