/*
 * Text tag that builds a single-line outlined label: transparent fill, with stroke and text in one
 * color. That color comes from the stored hex value, or is the default orange when the value is
 * empty or cannot be parsed.
 */
package com.qualerel.android.widget.template.tag;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.qualerel.android.serv.R;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.helper.GradientDrawableBuilder;

/**
 * 文字标签Tag类型
 * 
 */
public class CellTagText extends BaseCellTag {

    /**
     * 内容文字
     */
    public String content;

    /**
     * 标签颜色
     */
    public String color;

    /**
     * The color is a hex string without the leading '#', for example "FF6600", because createView
     * prepends '#' before parsing it.
     */
    public CellTagText(String content, String color) {
        this.content = content;
        this.color = color;
    }

    @Override
    public View createView(Context context) {
        // Empty or null content returns null instead of an empty label.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int padding = DimenUtils.dpToPx(context, 4);
        TextView mTextLabelTv = new TextView(context);
        mTextLabelTv.setSingleLine();
        // Horizontal padding is 4dp, while the vertical padding of 2 and 3 is in raw pixels.
        mTextLabelTv.setPadding(padding, 2, padding, 3);
        mTextLabelTv.setText(content);
        // The unit is PX because getDimensionPixelSize already converts the dimension to pixels.
        mTextLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.text_size_xsmall_common));
        GradientDrawableBuilder builder = new GradientDrawableBuilder(context).solidColorRes(android.R.color.transparent);
        if (TextUtils.isEmpty(color)) {
            mTextLabelTv.setTextColor(context.getResources().getColor(R.color.main_orange));
            builder.strokeColorRes(R.color.main_orange);
            mTextLabelTv.setBackgroundDrawable(builder.build());

        } else {
            try {
                // Color.parseColor throws IllegalArgumentException on malformed input such as
                // "GG0000", which sends control to the catch branch and the default orange.
                mTextLabelTv.setTextColor(Color.parseColor("#" + color));
                builder.strokeColor(color);
                mTextLabelTv.setBackgroundDrawable(builder.build());
            } catch (Exception e) {
                // 色值无法解析时采用默认色值
                mTextLabelTv.setTextColor(context.getResources().getColor(R.color.main_orange));
                builder.strokeColorRes(R.color.main_orange);
                mTextLabelTv.setBackgroundDrawable(builder.build());
            }
        }
        return mTextLabelTv;
    }
}
