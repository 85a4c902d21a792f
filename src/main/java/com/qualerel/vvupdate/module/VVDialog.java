/*
 * Dialog that shows one view supplied from outside, wrapped in a FrameLayout, with a dim
 * full-screen style; touching outside it closes it. setContent must be called before the first
 * show, because onCreate attaches the view and runs only when the dialog is first created. A later
 * setContent does not change a layout that is already built.
 */
package com.qualerel.vvupdate.module;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.vvupdate.R;

/**
 * 虚拟view的弹框
 */
public class VVDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private View mContent;

    public VVDialog(@NonNull Context context) {
        super(context, R.style.Tcw_DimFullScreenDialog);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 37531, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(mContext);
        // mContent is whatever setContent stored last before creation.
        frameLayout.addView(mContent);
        setContentView(frameLayout);
        // A touch outside the content cancels the dialog, just as the dialogCancel click does.
        setCanceledOnTouchOutside(true);
    }

    public void setContent(View view) {
        this.mContent = view;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getWindow();
        super.show();
    }
}
