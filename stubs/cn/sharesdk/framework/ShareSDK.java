// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (the share SDK is not served).
package cn.sharesdk.framework;

import android.content.Context;

import com.mob.MobSDK;

import java.util.HashMap;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Looks the channels up by name and keeps each channel's settings.
 */
public class ShareSDK {
    private static final HashMap<String, HashMap<String, Object>> devInfos = new HashMap<>();

    /**
     * Null for an unknown name, or before MobSDK.init gave the SDK a context.
     */
    public static Platform getPlatform(String name) {
        Context context = MobSDK.getContext();
        if (context == null || name == null) {
            return null;
        }
        switch (name) {
            case Wechat.NAME:
                return new Wechat(context);
            case WechatMoments.NAME:
                return new WechatMoments(context);
            case WechatFavorite.NAME:
                return new WechatFavorite(context);
            case QQ.NAME:
                return new QQ(context);
            case QZone.NAME:
                return new QZone(context);
            case ShortMessage.NAME:
                return new ShortMessage(context);
            default:
                return null;
        }
    }

    public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        devInfos.put(name, info);
    }

    static HashMap<String, Object> getPlatformDevInfo(String name) {
        return devInfos.get(name);
    }
}
