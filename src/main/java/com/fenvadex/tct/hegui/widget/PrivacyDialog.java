/*
 * A privacy consent dialog that, once created, fills the screen width, wraps its height and cannot
 * be dismissed by the back key or an outside touch. Its two nested enums are the arrangement and
 * order options that the builder stores and ButtonView reads.
 */
package com.fenvadex.tct.hegui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.tct.hegui.R;

public class PrivacyDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16877, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        getWindow().setLayout(-1, -2);
        // Not cancelable, so the back key leaves it open; the button handlers in ButtonView
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 弹窗按钮排列风格：水平、垂直
     **/
    public enum ButtonStyle {
        Horizontal,// 水平
        Vertical;// 垂直

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 弹窗按钮类型：同意、不同意
     **/
    public enum ButtonType {
        YES2NO, // 左边：同意，右边：不同意
        NO2YES; // 左边：不同意，右边：同意

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
