/*
 * Shows a permission explanation. The static build method inflates view_perm_desc, fills its title
 * and content text views and returns a dialog that ignores outside touches. onCreate then
 * stretches the window to full width and pins it to the top of the screen.
 */
package com.fenvadex.tct.hegui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.R;

public class PermissionTipsDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PermissionTipsDialog(Context context) {
        super(context, R.style.TipsDialogStyle);
    }

    /**
     * Returns null for a null context, so callers must check the result. Title and content are set
     * as given, with no emptiness check.
     */
    public static PermissionTipsDialog build(Context context, String title, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content}, null, changeQuickRedirect, true, 16875, new Class[]{Context.class, String.class, String.class}, PermissionTipsDialog.class);
        if (result.isSupported) {
            return (PermissionTipsDialog) result.result;
        } else if (context == null) {
            return null;
        } else {
            PermissionTipsDialog dialog = new PermissionTipsDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.view_perm_desc, null);
            ((TextView) view.findViewById(R.id.view_perm_desc_title)).setText(title);
            ((TextView) view.findViewById(R.id.view_perm_desc_cont)).setText(content);
            dialog.setContentView(view);
            // Outside touches no longer dismiss the dialog, but the back key still can, because
            // setCancelable is left unchanged.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16876, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Gravity.TOP pins the tips to the top of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.TOP);
    }
}
