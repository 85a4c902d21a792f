/*
 * Non-focusable popup bubble with an arrow and a clickable tip text, inflated from
 * paylib_bubble_popupwindow. The constructor stores the click listener before calling initView,
 * because initView attaches it to the tip text. Callers set the text with setTips and shift the
 * arrow horizontally with setArrowMargin.
 */
package com.qualerel.android.module.pay.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.module.pay.R;

public class BubbleView extends PopupWindow {
    private ImageView iv_bubble_arrow;
    private LayoutInflater mInflater;
    private View contentView;
    private TextView tv_tips;
    private Context mContext;
    private View.OnClickListener onClickListener;

    public BubbleView(Context context, View.OnClickListener listener) {
        super(context);

        mContext = context;
        onClickListener = listener;

        initView();
    }

    private void initView() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.paylib_bubble_popupwindow, null);

        iv_bubble_arrow = (ImageView) contentView.findViewById(R.id.iv_bubble_arrow);
        tv_tips = (TextView) contentView.findViewById(R.id.tv_tip_bubble);
        tv_tips.setOnClickListener(onClickListener);

        setPopupWindowProperties();
    }

    private void setPopupWindowProperties() {
        setContentView(contentView);
        // Not focusable, so the window underneath keeps input; touches outside dismiss the popup,
        // which also needs a background drawable set.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setArrowMargin(int margin) {
        // The new params replace every layout rule the arrow had in XML, so only its wrap-content
        // size and a left margin in pixels remain.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, 0, 0);
        iv_bubble_arrow.setLayoutParams(params);
    }

    public void setTips(String text) {
        tv_tips.setText(text);
    }
}
