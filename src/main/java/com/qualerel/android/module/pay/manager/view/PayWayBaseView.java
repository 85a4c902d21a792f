/*
 * Base of every pay list row: a subclass supplies its layout and fills it, while this class keeps
 * the row's PayWayData and two flags. setData binds a pay way together with its usability, and
 * setUsable can change usability later. setChecked marks the chosen row through the view's
 * selected state.
 */
package com.qualerel.android.module.pay.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.qualerel.android.module.pay.manager.data.PayWayData;

/**
 * One row of the pay list: shows its pay way (bindContentView) and whether it is chosen (the row's
 * selected state) or can be used at all.
 */
public abstract class PayWayBaseView extends FrameLayout {
    public PayWayData mPayWayData;
    private boolean mChecked;
    /**
     * True until setData or setUsable sets it; the row's enabled state follows it through
     * changeUi.
     */
    private boolean mUsable = true;

    public PayWayBaseView(Context context) {
        this(context, null);
    }

    public PayWayBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayWayBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and initContentView run inside this constructor, before the subclass's own
        // field initializers and constructor body, so initContentView can't rely on fields the
        // subclass sets there.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initContentView();
    }

    public abstract int getLayoutId();

    public abstract void initContentView();

    public abstract void bindContentView();

    /**
     * The amount that paying with this way costs.
     */
    public abstract String getPayAmount();

    public void setData(PayWayData payWayData) {
        mPayWayData = payWayData;
        mUsable = payWayData.isUsable();
        // Binding comes before changeUi, so any override of changeUi works on views that are
        // already filled; setData needs a non-null payWayData.
        bindContentView();
        changeUi(mUsable);
    }

    public PayWayData getPayWayData() {
        return mPayWayData;
    }

    public void changeUi(boolean enable) {
        // The base version only enables or disables the row; subclasses may override it to change
        // more.
        setEnabled(enable);
    }

    public void setUsable(boolean usable) {
        mUsable = usable;
        changeUi(usable);
    }

    public boolean isUsable() {
        return mUsable;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        // The view's selected state lets selector drawables show the choice, while mChecked keeps
        // the same value for isChecked.
        setSelected(checked);
    }

    public boolean isChecked() {
        return mChecked;
    }
}
