/*
 * Names the share platforms by reusing each SDK platform class's NAME constant. ShareTheme
 * implements this interface to pass the names to its implementations, and resolveErrorResId
 * compares PLATFORM_SHORT_MESSAGE with Platform.getName().
 */
package com.qualerel.share;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * @hide
 */
public interface ShareConstants {
    String PLATFORM_SINA_WEIBO = "";
    String PLATFORM_WECHAT = Wechat.NAME;
    String PLATFORM_WECHAT_MOMENTS = WechatMoments.NAME;
    String PLATFORM_WECHAT_FAVORITE = WechatFavorite.NAME;

    String PLATFORM_SHORT_MESSAGE = ShortMessage.NAME;

    String PLATFORM_QQ = QQ.NAME;
    String PLATFORM_QQ_ZONE = QZone.NAME;
}
