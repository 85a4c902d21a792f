/*
 * Shares by SMS through ShareAPIEntry.shareSms, with no result listener.
 */
package com.qualerel.android.module.share.action;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.SMSShareData;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

/**
 * 分享--短信
 * action://share/sms?type=sms&text=分享到短信&image=&title=ceshi&url=www.baidu.com&userName=&path=
 */

@Router(module = "sms", project = "share", visibility = Visibility.INNER)
public class SMSShareAction extends BaseShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void share(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 27615, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported)
            return;
        // Only title and text are packed into SMSShareData. Image, url and the other fields read
        // by BaseShareAction are not sent.
        ShareAPIEntry.shareSms(context, SMSShareData.create(title, text),null);
    }
}
