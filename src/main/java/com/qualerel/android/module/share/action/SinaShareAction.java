/*
 * Shares to Weibo with WeiboShareData built from the text, image and url fields that
 * BaseShareAction filled.
 */
package com.qualerel.android.module.share.action;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.WeiboShareData;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

/**
 * 分享--微博
 * action://share/sina?type=sina&text=分享到微博&image=&title=ceshi&url=www.baidu.com&
 */

@Router(module = "sina", project = "share", visibility = Visibility.INNER)
public class SinaShareAction extends BaseShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void share(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 27616, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported)
            return;
        // title is not passed, so any title in the request is left out. type is not consulted, and
        // no result listener is supplied.
        ShareAPIEntry.shareWeibo(context, WeiboShareData.create(text, image, url), null);
    }
}
