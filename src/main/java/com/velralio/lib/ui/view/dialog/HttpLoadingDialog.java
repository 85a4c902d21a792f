/*
 * Loading dialog that supplies its layout through setParentView and lowers the window dim to 0.18
 * after the base setup.
 */
package com.velralio.lib.ui.view.dialog;

import android.content.Context;
import android.te.proxy.R;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HttpLoadingDialog extends BaseHttpDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpLoadingDialog(Context context) {
        super(context);
    }

    public HttpLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Both constructors reach this override from the base constructor, so the dim is applied once
     * the base init has inflated and set the content.
     */
    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6719, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(context);
        Window dialogWindow = HttpLoadingDialog.this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.dimAmount = 0.18f;
        dialogWindow.setAttributes(params);
    }

    @Override
    public void setParentView() {
        // The base init reads this during construction to pick the layout to inflate.
        parentViewId = R.layout.proxy_view_dialog_loading;
    }
}
