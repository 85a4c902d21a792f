/*
 * Shows a blocking alert whose title is the given message and whose single 确认 button finishes the
 * host activity held since construction.
 */
package com.qualerel.recognition.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description: 弹窗辅助类  主要为发生异常时调用显示
 */
public class DialogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared by clearActivity. The button listener reads it through getActivity when the button
     * is clicked, not when the dialog is built.
     */
    private Activity hostActivity;

    public DialogUtil(Activity activity) {//Host Activity for use
        hostActivity = activity;
    }

    public static Activity getActivity(DialogUtil util) {
        return util.hostActivity;
    }

    public void clearActivity() {// release the host activity reference
        hostActivity = null;
    }

    public void showMessageDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 35337, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // setCancelable(false) blocks dismissal by the back key or an outside touch, so the
        // button, which also finishes the activity, is the only way out.
        new AlertDialog.Builder(hostActivity).setTitle(message).setNegativeButton("确认", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 35338, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                DialogUtil.getActivity(DialogUtil.this).finish();
            }
        }).setCancelable(false).create().show();
    }
}
