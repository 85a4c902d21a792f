/*
 * Keeps one shared instance and one clipboard service, taken from the first Context passed to
 * getInstance, and copies text to that clipboard with a confirmation toast. getInstance must run
 * before copyToClipboard, because only getInstance fills the clipboard field.
 */
package com.fenvadex.module.hotel.share;

import android.content.ClipboardManager;
import android.content.Context;

import com.velralio.base.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CopyShareUtil {
    private static CopyShareUtil instance = null;
    /**
     * Static and set only once, so later getInstance calls with a different Context keep reusing
     * the first clipboard service.
     */
    private static ClipboardManager clipboardManager = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    private CopyShareUtil() {
    }

    public static CopyShareUtil getInstance(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14656, new Class[]{Context.class}, CopyShareUtil.class);

        // When the patch proxy reports that it handled the call, its result is returned in place
        // of the normal singleton lookup.
        if (proxyResult.isSupported) {
            return (CopyShareUtil) proxyResult.result;
        }

        if (instance == null) {
            instance = new CopyShareUtil();
        }
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return instance;
    }

    public void copyToClipboard(Context context, String copyStr) {


        if (PatchProxy.proxy(new Object[]{context, copyStr}, this, changeQuickRedirect, false, 14657, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {

            return;
        }

        clipboardManager.setText(copyStr);// 设置剪贴板上的内容
        // The toast uses the Context given to this call, not the one the clipboard service came
        // from.
        ToastUtil.showTextWithContext(context, "复制成功");
    }

}
