// Stand-in for the app's dialog (see README): each button calls its listener and closes it.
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
    private View.OnClickListener leftListener;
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

    public CommonDialog setLeftListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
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
                .setNegativeButton(leftButtonText, listener(leftListener))
                .setPositiveButton(commonButtonText, listener(commonListener))
                .show();
    }

    private static DialogInterface.OnClickListener listener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }
}
