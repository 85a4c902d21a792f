/*
 * Loading dialog that uses the hc_proxy_view_dialog_loading layout through BaseHttpDialog and
 * lightens the dim behind it. Both constructors reach the overridden init, which runs the base
 * setup and then changes the window's dimAmount.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.android.hotelcontainer.R;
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

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4810, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // The base setup has to run first, because it creates the content before the window
            // attributes are changed.
            super.init(context);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // dimAmount runs from 0 for no dimming to 1 for fully opaque, so 0.18 only slightly
            // darkens what is behind the dialog.
            attributes.dimAmount = 0.18F;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void setParentView() {
        // Called from BaseHttpDialog.init just before inflation, which reads this id.
        this.parentViewId = R.layout.hc_proxy_view_dialog_loading;
    }
}
