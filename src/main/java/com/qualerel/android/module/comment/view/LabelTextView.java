/*
 * Styles a TextView as a single-line comment label from a LabelWidgetAttributes: pixel text size,
 * end ellipsis, colour, an optional centred background, and padding.
 */
package com.qualerel.android.module.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.qualerel.android.module.comment.entity.obj.LabelWidgetAttributes;

/**
 * 用于评论标签的Widget
 */
public class LabelTextView extends TextView {
    public LabelTextView(Context context) {
        super(context);
    }

    public void setAttributes(LabelWidgetAttributes labelAttributes) {
        setSingleLine();
        // The size is treated as raw pixels, so values from the attributes object are not scaled
        // by the screen density again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, labelAttributes.textSize);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(labelAttributes.stateColor);
        if (labelAttributes.backGroundDrawable != null) {
            setBackgroundDrawable(labelAttributes.backGroundDrawable);
            // Text is centred only when a background drawable is supplied, and otherwise keeps the
            // default gravity.
            setGravity(Gravity.CENTER);
        }
        // Padding is applied after the background because setting a background drawable can
        // replace the padding with the drawable's own.
        setPadding(labelAttributes.left, labelAttributes.top, labelAttributes.right, labelAttributes.bottom);
    }
}
