/*
 * Reports what happens to each share to tracking and monitoring. getPlatform turns a ShareSDK
 * platform object into a short key. beforeShare maps that key to a page-event id for Track, and
 * onComplete and onError submit a ThirdServiceMonitor record that uses the same key as its
 * description. No state is kept between calls.
 */
package com.qualerel.android.module.share;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ThirdServiceMonitor;
import com.qualerel.share.ShareStateListener;
import com.qualerel.track.Track;

import java.util.HashMap;

public class ShareGlobalListener implements ShareStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The checks run in order and the first matching type wins. A null or unrecognised platform
     * yields the empty string, which beforeShare does not track and the monitors send as an empty
     * description.
     */
    private String getPlatform(Platform platform) {
        if (platform == null) {
            return "";
        }
        if (platform instanceof ShortMessage) {
            return "message";
        } else if (platform instanceof QQ) {//qq
            return "qq";
        } else if (platform instanceof WechatFavorite) {//微信收藏
            return "wexinfav";
        } else if (platform instanceof Wechat) {//微信好友
            return "wexinsession";
        } else if (platform instanceof WechatMoments) {//微信朋友圈
            return "wexintimeline";
        } else if (platform instanceof QZone) {//QQ空间
            return "qzone     ";
        } else {
            return "";
        }
    }


    @Override
    public void beforeShare(Platform platform) {
        // When a patch registered in changeQuickRedirect supports this method, the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 27601, new Class[]{Platform.class}, Void.TYPE).isSupported)
            return;
        String id = "";
        // The case labels must match getPlatform's strings exactly, trailing spaces included.
        // "message" and "wexinfav" fall to default, so SMS and WeChat favourites produce no event.
        switch (getPlatform(platform)) {
            case "qq":
                id = "^share^QQ好友";
                break;
            case "qzone     ":
                id = "^share^QQ空间 ";
                break;
            case "wexinsession":
                id = "^share^微信好友";
                break;
            case "wexintimeline":
                id = "^share^微信朋友圈";
                break;
            default:
                break;
        }

        // Only the four platforms given an id are tracked, as event a_1025 on SharePage.
        if (!TextUtils.isEmpty(id)) {
            Track.getInstance(BaseApplication.getContext()).trackPageEvent("SharePage", "", "", "a_1025", id);
        }

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (PatchProxy.proxy(new Object[]{platform, new Integer(i), hashMap}, this, changeQuickRedirect, false, 27602, new Class[]{Platform.class, int.class, HashMap.class}, Void.TYPE).isSupported)
            return;
        // Success is recorded with result "1" at level "2" under sub-type "share".
        ThirdServiceMonitor monitor = TraceClient.createMonitor(ThirdServiceMonitor.class).setResult("1");
        monitor.setSubType("share").setDesc(getPlatform(platform)).setLevel("2").submit();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{platform, new Integer(i), throwable}, this, changeQuickRedirect, false, 27603, new Class[]{Platform.class, int.class, Throwable.class}, Void.TYPE).isSupported)
            return;
        // Failure is recorded with result "0" at level "3". The throwable's message, or the empty
        // string when it is null, becomes the response body, and the int code becomes a string
        // error code, so 40001 is sent as "40001".
        ThirdServiceMonitor monitor = TraceClient.createMonitor(ThirdServiceMonitor.class).setResult("0");
        monitor.setSubType("share")
                .setDesc(getPlatform(platform))
                .setResponseBody(throwable != null ? throwable.getMessage() : "")
                .setErrorCode(i + "")
                .setLevel("3")
                .submit();
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
