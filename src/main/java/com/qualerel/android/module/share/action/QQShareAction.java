/*
 * Sends a share to QQ friends or QQ Zone depending on the type field set by BaseShareAction.
 * Title, text, image and url go in QQShareData, and no result listener is passed.
 */
package com.qualerel.android.module.share.action;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.QQShareData;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

/**
 * 分享--qq
 * action://share/qq?type=qq&text=分享到qq好友&image=&title=ceshi&url=www.baidu.com
 *
 * action://share/qq?type=qzone&text=分享到qq好友&image=&title=ceshi&url=www.baidu.com
 */

@Router(module = "qq", project = "share", visibility = Visibility.OUTER)
public class QQShareAction extends BaseShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void share(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 27614, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported)
            return;
        // Any type other than "qzone", including null or "wechat", goes to QQ friends, the same as
        // "qq". Only "qzone" goes to QQ Zone.
        if ("qq".equals(type)) {
            ShareAPIEntry.shareQQ(context, QQShareData.create(title, text, image, url),null);
        } else if ("qzone".equals(type)) {
            ShareAPIEntry.shareQZone(context, QQShareData.create(title, text, image, url),null);
        } else {
            ShareAPIEntry.shareQQ(context, QQShareData.create(title, text, image, url),null);
        }
    }
}
