package com.qualerel.android.module.comment.result.block;

import android.view.LayoutInflater;
import android.view.View;

import com.qualerel.android.component.activity.BaseActivity;

/**
 * One block of the comment result page: its layout, inflated once, with its views found by the
 * block.
 */
public abstract class BaseBlock {

    protected BaseActivity activity;
    protected View rootView;

    public BaseBlock(BaseActivity activity) {
        this.activity = activity;
        this.rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public View getView() {
        return rootView;
    }
}
