// Stand-in for the app's title bar (see README).
package com.jalnelix.android.wdb.business.ui.origin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CommonTitlebar extends FrameLayout {
    public enum Position {
        Right
    }

    public CommonTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a clickable image on the given side; Right is the only side. */
    public void addImageWidget(Position position, int drawable, OnClickListener listener) {
        ImageView image = new ImageView(getContext());
        image.setImageResource(drawable);
        image.setOnClickListener(listener);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }
}
