/*
 * Builds a horizontal row with a check box and two text labels; tapping any part of the row
 * toggles the box. init inflates the layout into this view, looks up the three children and
 * installs an internal click handler through super.setOnClickListener. The public
 * setOnClickListener does nothing, so that handler stays in place, and callers learn of changes
 * through OnCheckedChangeListener instead. The setters update the labels, the check state and the
 * check box's visibility directly.
 */
package com.qualerel.android.module.traveler.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.serv.R;

/**
 * 带复选框的只做展示的item
 */
public class SelectableSingleInfoView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CheckBox mCheckBox;
    private TextView mTvLeftText;
    private TextView mTvRightText;

    /**
     * Notified only when the row is tapped, never by setChecked; may be null.
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SelectableSingleInfoView(Context context) {
        super(context);
        init();
    }

    /**
     * Builds the row's tap handler: it flips the check box and passes the new state to the
     * listener, if one is set.
     */
    private View.OnClickListener createInnerOnClickListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28971, new Class[0], View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        return new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Every exit path calls onClickEventExit to close the instrumentation bracket
                // opened here.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28972, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                mCheckBox.setChecked(!mCheckBox.isChecked());
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(SelectableSingleInfoView.this, mCheckBox.isChecked());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        // Only a top padding from traveler_15dp is set; the other sides are zero.
        setPadding(0, getResources().getDimensionPixelSize(R.dimen.traveler_15dp), 0, 0);
        SelectableSingleInfoView.inflate(getContext(), R.layout.traveler_selectable_single_info, this);
        mCheckBox = findViewById(R.id.cb_single_info);
        mTvLeftText = findViewById(R.id.tv_single_info_type);
        mTvRightText = findViewById(R.id.tv_single_info_desc);
        // Goes through super because this class's own setOnClickListener ignores its argument.
        super.setOnClickListener(createInnerOnClickListener());
    }

    public void setLeftText(String leftText) {
        if (PatchProxy.proxy(new Object[]{leftText}, this, changeQuickRedirect, false, 28967, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvLeftText.setText(leftText);
    }

    public TextView getRightText() {
        return mTvRightText;
    }

    public void setRightText(String rightText) {
        if (PatchProxy.proxy(new Object[]{rightText}, this, changeQuickRedirect, false, 28968, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvRightText.setText(rightText);
    }

    public void setChecked(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 28969, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Changes the box without calling mOnCheckedChangeListener.
        mCheckBox.setChecked(isChecked);
    }

    public void setCheckBoxVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28966, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mCheckBox.setVisibility(visibility);
    }

    /**
     * Ignores its argument, so outside code cannot replace the toggle handler that init installs.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
    }

    @Override
    public void setClickable(boolean clickable) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 28970, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passing false removes the toggle handler before disabling clicks, so taps stop changing
        // the box.
        if (!clickable) {
            super.setOnClickListener(null);
        }
        super.setClickable(clickable);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        mOnCheckedChangeListener = l;
    }

    /**
     * Receives the row and the check state after a tap has flipped it.
     */
    public interface OnCheckedChangeListener {
        public void onCheckedChanged(SelectableSingleInfoView view, boolean isChecked);
    }
}
