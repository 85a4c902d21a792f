/*
 * Collects share content for a web page and sends it either through the general share sheet or
 * straight to WeChat Moments. Callers write fields through the setTcShare setters and
 * setWebShareInfo, then call share or shareToWechatMoments; both first fill empty fields from the
 * page's share info and then from the provider's URL and title. The entity persists between shares
 * until resetShareEntity replaces it. Only a completed Moments share records a channel and
 * notifies the listener.
 */
package com.qualerel.android.module.webapp.plugin.share;

import android.app.Activity;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.share.ShareUtil;
import com.qualerel.android.module.webapp.entity.webconfig.WebShareInfoObject;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.ShareTheme;
import com.qualerel.share.model.ShareData;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.utils.ui.UiKit;

import java.util.HashMap;

public class WebappShareImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    /**
     * Replaced by resetShareEntity but never set to null; the setters and both share paths write
     * into whichever instance is current.
     */
    private WebViewShareEntity shareEntity;
    private WebShareInfoObject webShareInfo;
    /**
     * Stays null until a Moments share completes, then holds "weixin"; the general share path
     * never sets it.
     */
    private String shareChannel;
    private final ShareListener listener;
    /**
     * May be null, in which case the last-resort link and title become empty strings.
     */
    private ShareInfoProvider infoProvider;

    public interface ShareListener {
        void shareSuccess();
    }

    public interface ShareInfoProvider {
        String webUrl();

        String webTitle();
    }

    public WebappShareImpl(Activity activity, ShareInfoProvider infoProvider, ShareListener shareListener) {
        this.activity = activity;
        this.shareEntity = new WebViewShareEntity();
        this.infoProvider = infoProvider;
        this.listener = shareListener;
    }

    /**
     * Maps desc to the WeChat text and link to the jump URL; call it after fillMissingShareData so
     * that blanks are already filled.
     */
    private WechatShareData buildWechatShareData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30799, new Class[0], WechatShareData.class);
        if (result.isSupported) {
            return (WechatShareData) result.result;
        }
        WechatShareData data = new WechatShareData();
        data.title = this.shareEntity.title;
        data.text = this.shareEntity.desc;
        data.imageUrl = this.shareEntity.imgUrl;
        data.jumpUrl = this.shareEntity.link;
        return data;
    }

    private void fillMissingShareData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.shareEntity != null) {
            // Page share info is consulted first and only fills fields that are null or empty, so
            // explicit setter values win; img fills imgUrl and text fills desc.
            if (this.webShareInfo != null) {
                if (TextUtils.isEmpty(this.shareEntity.link)) {
                    this.shareEntity.link = this.webShareInfo.link;
                }
                if (TextUtils.isEmpty(this.shareEntity.title)) {
                    this.shareEntity.title = this.webShareInfo.title;
                }
                if (TextUtils.isEmpty(this.shareEntity.desc)) {
                    this.shareEntity.desc = this.webShareInfo.text;
                }
                if (TextUtils.isEmpty(this.shareEntity.imgUrl)) {
                    this.shareEntity.imgUrl = this.webShareInfo.img;
                }
            }
            // Second fallback: when link is still empty, the provider's current web URL is used,
            // so a page with no share info and no setter calls shares its own URL and title.
            if (TextUtils.isEmpty(this.shareEntity.link)) {
                this.shareEntity.link = infoProvider == null ? "" : infoProvider.webUrl();
            }
            if (TextUtils.isEmpty(this.shareEntity.title)) {
                this.shareEntity.title = infoProvider == null ? "" : infoProvider.webTitle();
            }
            // The description falls back to the title only when a title exists; if both are empty,
            // desc stays empty.
            if (TextUtils.isEmpty(this.shareEntity.desc) && !TextUtils.isEmpty(this.shareEntity.title)) {
                this.shareEntity.desc = this.shareEntity.title;
            }
         }
    }

    public void resetShareEntity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Discards all setter values; webShareInfo is not cleared, so the next share still refills
        // blanks from it.
        this.shareEntity = new WebViewShareEntity();
    }

    public String getShareChannel() {
        return this.shareChannel;
    }

    /**
     * Each setter writes straight into the current entity; an empty string counts as unset and is
     * overwritten at share time.
     */
    public void setTcShareDesc(String desc) {
        this.shareEntity.desc = desc;
    }

    public void setTcShareImg(String imgUrl) {
        this.shareEntity.imgUrl = imgUrl;
    }

    public void setTcShareText(String title) {
        this.shareEntity.title = title;
    }

    public void setTcShareUrl(String link) {
        this.shareEntity.link = link;
    }

    public void setWebShareInfo(WebShareInfoObject webShareInfo) {
        this.webShareInfo = webShareInfo;
    }

    public void share() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Filling has to happen before the ShareData is built, because it reads the entity's
        // fields directly.
        fillMissingShareData();
        // Nothing on this path updates shareChannel or calls the listener.
        ShareUtil.share(activity, ShareData.create(shareEntity.title, shareEntity.desc, shareEntity.imgUrl, shareEntity.link), null, null);
    }

    public void shareToWechatMoments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fillMissingShareData();
        // Shares directly to Moments with WeChat-specific data and a listener that reports the
        // outcome by toast.
        ShareAPIEntry.shareWithListener(this.activity, ShareTheme.DIRECT_WECHAT_MOMENTS, WechatShareData.toShareParams(buildWechatShareData()), new PlatformActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(Platform platform, int type) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(type)}, this, changeQuickRedirect, false, 30804, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                UiKit.showShortToast("取消分享", WebappShareImpl.this.activity);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action), data}, this, changeQuickRedirect, false, 30802, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                UiKit.showShortToast("分享成功", WebappShareImpl.this.activity);
                // Recorded before the listener is notified, so shareSuccess can read
                // getShareChannel; cancel and error leave the previous value.
                shareChannel = "weixin";
                if (listener != null) {
                    listener.shareSuccess();
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action), error}, this, changeQuickRedirect, false, 30803, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                UiKit.showShortToast("分享出错", WebappShareImpl.this.activity);
            }
        });
    }
}
