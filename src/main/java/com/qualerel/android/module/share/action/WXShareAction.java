/*
 * Sends a share to one of three WeChat targets chosen by the type field: friends, favourites or
 * moments. Each target has its own ShareAPIEntry call, takes WechatShareData built from title,
 * text, image and url, and gets no listener.
 */
package com.qualerel.android.module.share.action;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

/**
 * 分享-微信
 * 参数说明 type：类型(friend,collection,moments) title:标题  text:描述 image:图片地址 userName:微信小程序原始id， path: 小程序页面路径
 * action://share/weixin?type=friend&text=分享到微信好友&image=&title=ceshi&url=www.baidu.com
 */

@Router(module = "weixin", project = "share", visibility = Visibility.OUTER)
public class WXShareAction extends BaseShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void share(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 27617, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported)
            return;
        // Only the friends path copies userName and path onto the data. Those values therefore
        // travel with friend shares and the fallback below, but not with collection or moments.
        if ("friend".equals(type)) {
            WechatShareData wechatShareData = WechatShareData.create(title, text, image, url);
            wechatShareData.userName = userName;
            wechatShareData.path = path;
            ShareAPIEntry.shareWechat(context, wechatShareData,null);
        } else if ("collection".equals(type)) {
            ShareAPIEntry.shareWechatFavorite(context, WechatShareData.create(title, text, image, url),null);
        } else if ("moments".equals(type)) {
            ShareAPIEntry.shareWechatMoments(context, WechatShareData.create(title, text, image, url),null);
        } else {
            WechatShareData wechatShareData = WechatShareData.create(title, text, image, url);
            wechatShareData.userName = userName;
            wechatShareData.path = path;
            ShareAPIEntry.shareWechat(context, wechatShareData,null);
        }
    }
}
