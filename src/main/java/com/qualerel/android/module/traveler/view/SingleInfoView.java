/*
 * Builds a horizontal row with two text labels inflated from traveler_single_info: a left type
 * label and a right description. It uses the same two label ids as SelectableSingleInfoView but
 * has no check box or click handling. init runs from the constructor, and the setters depend on
 * the TextViews it looks up.
 */
package com.qualerel.android.module.traveler.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;

public class SingleInfoView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvLeftText;
    private TextView mTvRightText;

    public SingleInfoView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(getContext(), R.layout.traveler_single_info, this);
        mTvLeftText = findViewById(R.id.tv_single_info_type);
        mTvRightText = findViewById(R.id.tv_single_info_desc);
    }

    public void setLeftText(String leftText) {
        if (PatchProxy.proxy(new Object[]{leftText}, this, changeQuickRedirect, false, 28974, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvLeftText.setText(leftText);
    }

    /**
     * Returns the label itself so callers can style it beyond what setRightText offers.
     */
    public TextView getRightText() {
        return mTvRightText;
    }

    public void setRightText(String rightText) {
        if (PatchProxy.proxy(new Object[]{rightText}, this, changeQuickRedirect, false, 28975, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvRightText.setText(rightText);
    }

    public void setLeftTextWidth(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 28976, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the left label's parent in the layout to be a LinearLayout. The width
        // is in pixels or a LayoutParams constant such as WRAP_CONTENT.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvLeftText.getLayoutParams();
        params.width = width;
        mTvLeftText.setLayoutParams(params);
    }
}
