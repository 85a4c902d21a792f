// Stand-in for ShareSDK's cn.sharesdk.wechat.favorite.WechatFavorite (the share SDK is not served).
package cn.sharesdk.wechat.favorite;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.sharesdk.wechat.utils.WechatPlatform;

public class WechatFavorite extends WechatPlatform {
    public static final String NAME = "WechatFavorite";

    public WechatFavorite(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected int scene() {
        return SendMessageToWX.Req.WXSceneFavorite;
    }
}
