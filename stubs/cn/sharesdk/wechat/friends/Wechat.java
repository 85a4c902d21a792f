// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (the share SDK is not served).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.sharesdk.wechat.utils.WechatPlatform;

public class Wechat extends WechatPlatform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected int scene() {
        return SendMessageToWX.Req.WXSceneSession;
    }
}
