// Stand-in for the app's image view (see README).
package com.qualator.wdimage.imagelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WdImageView extends ImageView {
    public WdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showImgWithResId(int resId) {
        setImageResource(resId);
    }
}
