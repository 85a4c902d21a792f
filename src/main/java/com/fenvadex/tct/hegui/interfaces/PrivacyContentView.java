/*
 * LinearLayout base for privacy agreement views: it gets the privacy policy address from HeGuiUtil
 * and reports clicks on the privacy policy and service agreement links through
 * HeGuiUtil.reportPrivacyClick, each with its own Chinese label. Each method first offers the call
 * to the Robust PatchProxy and skips its own body when a patch handles it. It has only the Context
 * constructor, so it is built from code, not inflated from XML.
 */
package com.fenvadex.tct.hegui.interfaces;

import android.content.Context;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.utils.HeGuiUtil;

public class PrivacyContentView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrivacyContentView(Context context) {
        super(context);
    }

    public String getPrivacyUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16771, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The address always comes from HeGuiUtil with the fixed argument "0".
        return HeGuiUtil.getPrivacyUrl("0");
    }

    /**
     * 隐私政策点击
     */
    public void onPrivacyPolicyClick(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16772, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // The label tells the report which link was clicked; the service agreement handler sends
        // "服务协议" instead.
        HeGuiUtil.reportPrivacyClick(context, "隐私政策");
    }

    /**
     * 服务协议点击
     */
    public void onServiceProtocolClick(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16773, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        HeGuiUtil.reportPrivacyClick(context, "服务协议");
    }
}
