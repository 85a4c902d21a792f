/*
 * Base dialog that applies the Tcw_Dialog theme and makes its window background transparent during
 * onCreate.
 */
package com.qualerel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.widget.R;

/**
 * 通用对话框的基类, 应用通用样式
 */
public class StyleDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StyleDialog(Context context) {
        super(context, R.style.Tcw_Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38102, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // CommonDialog calls super.onCreate first, so this background is set before it resizes the
        // window.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
