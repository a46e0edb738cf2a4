// Stand-in for the app's dialog (see README): the left button closes it, the common button calls
// the listener and closes it.
package com.jalnelix.android.wdb.business.ui.origin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class CommonDialog {
    private String titleText;
    private String bodyText;
    private String leftButtonText;
    private String commonButtonText;
    private View.OnClickListener commonListener;

    public static CommonDialog newInstance() {
        return new CommonDialog();
    }

    public CommonDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CommonDialog setBodyText(String bodyText) {
        this.bodyText = bodyText;
        return this;
    }

    public CommonDialog setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public CommonDialog setCommonButtonText(String commonButtonText) {
        this.commonButtonText = commonButtonText;
        return this;
    }

    public CommonDialog setCommonListener(View.OnClickListener commonListener) {
        this.commonListener = commonListener;
        return this;
    }

    public void showDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(bodyText)
                .setNegativeButton(leftButtonText, null)
                .setPositiveButton(commonButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (commonListener != null) {
                            commonListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .show();
    }
}
