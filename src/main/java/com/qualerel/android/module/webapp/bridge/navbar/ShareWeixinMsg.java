/*
 * Handles the page's share_weixin_msg bridge call. It first asks the host activity for the
 * PERMISSIONS set inherited from BaseShareBridge. Once they are granted, it turns the page's
 * ShareWeixinParamsObject into a WechatShareData and passes it to
 * ShareAPIEntry.shareWithPrivacyCheck. The theme comes from the scene value, an optional base64
 * image is saved and its file path replaces imgUrl, and optional app info fills a
 * ShareExtraConfig. A plain denial, a cancel, a completion and an error are each reported to the
 * page through shareCbToH5 with an EShareStatus value.
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.webapp.entity.user.params.ShareWeixinAppParamsObject;
import com.qualerel.android.module.webapp.entity.user.params.ShareWeixinParamsObject;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.share.IShareTheme;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.ShareExtraConfig;
import com.qualerel.share.ShareTheme;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bridge 微信分享动作
 *
 */
@TcBridge(obj = "_tc_ntv_bar", func = "share_weixin_msg")
public class ShareWeixinMsg extends BaseShareBridge {
    /**
     * Checked at the top of each method through PatchProxy.proxy; when the result reports
     * isSupported, the method returns at once (or returns the proxy's result) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(final H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, callBack}, this, changeQuickRedirect, false, 30337, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base share bridge's call runs before the permission request is made.
        super.call(h5CallContent, callBack);
        // The cast requires the bridge context to be a BaseActivity, because the permission
        // request goes through it; any other context type throws ClassCastException here.
        final BaseActivity activity = (BaseActivity) env.context;
        // Request code 1 comes back to each callback below, but the callbacks ignore it and react
        // only to which outcome fired.
        activity.requestPermissionsByClick(activity, PERMISSIONS, 1, new PermissionCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onPermissionGranted(int requestCode, ArrayList<String> result) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, 30341, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sharing starts only from this callback, so nothing is saved or shared until the
                // requested permissions are granted.
                share_weixin_msg_action(h5CallContent);
            }

            @Override
            public void onPermissionDenied(int requestCode, ArrayList<String> result) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, 30342, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A plain denial is sent to the page as _authDenied with no extra data.
                shareCbToH5(h5CallContent, EShareStatus._authDenied, null);
            }

            @Override
            public void onPermissionDeniedForever(int requestCode, ArrayList<String> result) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, 30343, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A permanent denial sends the user toward the settings dialog instead of
                // reporting a status to the page.
                PermissionUtils.showGotoSettingDialogs(activity, PERMISSIONS);
            }
        });
    }


    /**
     * Builds and sends the share. The steps run in a fixed order: extra config, optional image
     * save, theme, share data, then the share call. If the parsed param is null, it returns
     * without sharing or calling back.
     */
    public void share_weixin_msg_action(final H5CallContentWrapper h5CallContent) {
        if (PatchProxy.proxy(new Object[]{h5CallContent}, this, changeQuickRedirect, false, 30338, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<ShareWeixinParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(ShareWeixinParamsObject.class);
        ShareWeixinParamsObject shareWeixinParamsObject = h5CallTObject.param;
        if (shareWeixinParamsObject == null) {
            return;
        }

        // 初始化扩展参数
        ShareExtraConfig extraConfig = new ShareExtraConfig();
        // wxPath and wxUserName are copied only when wxAppInfo is present; otherwise the config
        // keeps its defaults.
        ShareWeixinAppParamsObject appInfo = shareWeixinParamsObject.wxAppInfo;
        if (appInfo != null) {
            extraConfig.path = appInfo.wxPath;
            extraConfig.userName = appInfo.wxUserName;
        }

        // 保存图片
        if (!TextUtils.isEmpty(shareWeixinParamsObject.imgBase64)) {
            String fileUrl = savePicture(shareWeixinParamsObject.imgBase64);
            if (fileUrl != null) {
                shareWeixinParamsObject.imgUrl = fileUrl;
            }
        }

        IShareTheme shareTheme = getWxShareTheme(shareWeixinParamsObject.scene);
        // The listener maps cancel to _cancel, complete to _success and error to _other. It drops
        // the platform, action code, result map and throwable.
        ShareAPIEntry.shareWithPrivacyCheck(env.context, shareTheme, WechatShareData.toShareParams(getWxShareData(shareWeixinParamsObject)), extraConfig,
                new PlatformActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onCancel(Platform platform, int i) {
                            if (PatchProxy.proxy(new Object[]{platform, new Integer(i)}, this, changeQuickRedirect, false, 30346, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            shareCbToH5(h5CallContent, EShareStatus._cancel, null);
                        }

                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (PatchProxy.proxy(new Object[]{platform, new Integer(i), hashMap}, this, changeQuickRedirect, false, 30344, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            shareCbToH5(h5CallContent, EShareStatus._success, null);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            if (PatchProxy.proxy(new Object[]{platform, new Integer(i), throwable}, this, changeQuickRedirect, false, 30345, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            shareCbToH5(h5CallContent, EShareStatus._other, null);
                        }
                    }
        );
    }

    /**
     * 获取微信分享的 Theme
     */
    private IShareTheme getWxShareTheme(String scene) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scene}, this, changeQuickRedirect, false, 30339, new Class[]{String.class}, IShareTheme.class);
        if (proxyResult.isSupported) {
            return (IShareTheme) proxyResult.result;
        }
        // Defaults to moments: "session" picks DIRECT_WECHAT and "favorite" picks
        // DIRECT_WECHAT_FAVORITE. A null scene or any other value, such as "timeline", stays
        // DIRECT_WECHAT_MOMENTS, because equals is called on the literal.
        ShareTheme shareTheme = ShareTheme.DIRECT_WECHAT_MOMENTS;
        if ("session".equals(scene)) {
            shareTheme = ShareTheme.DIRECT_WECHAT;
        } else if ("favorite".equals(scene)) {
            shareTheme = ShareTheme.DIRECT_WECHAT_FAVORITE;
        }
        return shareTheme;
    }

    /**
     * Maps the page fields onto WechatShareData by type in two passes. The first pass picks which
     * of title, desc, link and imgUrl are used; the second adds dataUrl for music or video.
     */
    private WechatShareData getWxShareData(ShareWeixinParamsObject paramsObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramsObj}, this, changeQuickRedirect, false, 30340, new Class[]{ShareWeixinParamsObject.class}, WechatShareData.class);
        if (proxyResult.isSupported) {
            return (WechatShareData) proxyResult.result;
        }
        WechatShareData wechatShareData = new WechatShareData();

        String type = paramsObj.type;
        // "text" sends the title as the text and ignores desc. "img" sends only the image. A null
        // or unknown type takes the general branch, the same as a link share.
        if ("text".equals(type)) {
            wechatShareData.text = paramsObj.title;
        } else if ("img".equals(type)) {
            wechatShareData.imageUrl = paramsObj.imgUrl;
        } else {
            wechatShareData.title = paramsObj.title;
            wechatShareData.text = paramsObj.desc;
            wechatShareData.jumpUrl = paramsObj.link;
            wechatShareData.imageUrl = paramsObj.imgUrl;
        }
        // This check is separate from the one above, so music and video keep the fields the
        // general branch set. For example, type "music" fills title, text, jumpUrl and imageUrl,
        // then also musicUrl.
        if ("music".equals(type)) {
            wechatShareData.musicUrl = paramsObj.dataUrl;
        } else if ("video".equals(type)) {
            wechatShareData.url = paramsObj.dataUrl;
        }
        return wechatShareData;
    }

}
