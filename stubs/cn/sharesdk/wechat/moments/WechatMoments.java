// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (the share SDK is not served).
package cn.sharesdk.wechat.moments;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.sharesdk.wechat.utils.WechatPlatform;

public class WechatMoments extends WechatPlatform {
    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected int scene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }
}
