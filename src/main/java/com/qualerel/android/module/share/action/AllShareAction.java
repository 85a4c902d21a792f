/*
 * Handles the routed generic share. It builds ShareData from the title, text, image and url fields
 * that BaseShareAction filled from the bundle, then sends it through CommonShareImpl with the
 * privacy check and no listener.
 */
package com.qualerel.android.module.share.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.share.impl.CommonShareImpl;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.ShareExtraConfig;
import com.qualerel.share.model.ShareData;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

/**
 * 分享-通用
 * 参数说明 type：类型(通用不用)  title:标题  text:描述 image:图片地址
 */

@Router(module = "all",project = "share", visibility = Visibility.OUTER)
public class AllShareAction extends BaseShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void share(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 27612, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported)
            return;
        ShareData shareData = ShareData.create(title, text, image, url);
        ShareExtraConfig config = null;
        // An extra config is attached only when both userName and path are non-empty. If either is
        // missing, null is passed and neither value reaches the share.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(path)) {
            config = new ShareExtraConfig();
            config.userName = userName;
            config.path = path;
        }
        ShareAPIEntry.shareWithPrivacyCheck(context,new CommonShareImpl(), ShareData.toShareParams(shareData), config,null);
    }

}
