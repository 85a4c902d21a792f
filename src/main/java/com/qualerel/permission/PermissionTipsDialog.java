/*
 * Builds a dialog with the TipsDialogStyle theme that shows a title and a text block, stretched to
 * full width and pinned to the top of the screen. build is the way to get a filled dialog, because
 * the plain constructor leaves the content view unset.
 */
package com.qualerel.permission;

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

public class PermissionTipsDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PermissionTipsDialog(Context context) {
        super(context, R.style.TipsDialogStyle);
    }

    public static PermissionTipsDialog build(Context context, String title, String content) {
        // Static call, so the patch hook receives null as the target object.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, title, content}, null, changeQuickRedirect, true, 34880, new Class[]{Context.class, String.class, String.class}, PermissionTipsDialog.class);
        if (proxy.isSupported) {
            return (PermissionTipsDialog) proxy.result;
        }
        // A null context yields null instead of a dialog, so callers must check the result before
        // calling show.
        if (context == null) {
            return null;
        }
        PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(context);
        // Inflated without a parent and then set as the dialog's whole content view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_perm_desc, null);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.view_perm_desc_title);
        TextView tvCont = (TextView) inflate.findViewById(R.id.view_perm_desc_cont);
        tvTitle.setText(title);
        tvCont.setText(content);
        permissionTipsDialog.setContentView(inflate);
        // Taps outside the dialog do not close it.
        permissionTipsDialog.setCanceledOnTouchOutside(false);
        return permissionTipsDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34881, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Window sizing is applied after super.onCreate, each time the dialog is created.
        super.onCreate(savedInstanceState);
        // The dialog spans the full width at the top of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.TOP);
    }
}
