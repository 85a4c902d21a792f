/*
 * Handles the H5 bridge call shareInfoFromH5. Once the hosting activity grants the share
 * permissions, it reads the page's share fields and then either shares straight to WeChat or
 * WeChat Moments, or passes the data to the general ShareUtil flow. call only starts the
 * permission request, and shareInfoFromH5Action runs only from the granted branch. Share outcomes
 * go back to the page through shareCbToH5 as a status plus a platform string. Toasts are shown
 * unless the page sets hideToast to "1".
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.share.ShareUtil;
import com.qualerel.android.module.webapp.entity.utils.params.ShareInfoFromH5ParamsObject;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.ShareExtraConfig;
import com.qualerel.share.ShareTheme;
import com.qualerel.share.model.ShareData;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * H5->Native 分享配置
 */
@TcBridge(obj = "_tc_ntv_bar", func = "shareInfoFromH5")
public class ShareInfoFromH5 extends BaseShareBridge {
    /**
     * Static handle that the Robust PatchProxy checks for a hot patch of this class's methods; the
     * anonymous listeners below each carry their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取H5->Native分享数据
     */
    private WechatShareData getH5ShareData(ShareInfoFromH5ParamsObject paramsObject) {
        // If a Robust patch is registered for this method, PatchProxy runs it and its result is
        // returned in place of the body below; the same guard opens every method in this file.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramsObject}, this, changeQuickRedirect, false, 30306, new Class[]{ShareInfoFromH5ParamsObject.class}, WechatShareData.class);
        if (proxyResult.isSupported) {
            return (WechatShareData) proxyResult.result;
        }
        // Maps the page's fields one to one: tcsharetxt to title, tcsharedesc to text, tcshareimg
        // to imageUrl and tcshareurl to jumpUrl, with no check on the image or URL values.
        WechatShareData shareData = new WechatShareData();
        shareData.title = paramsObject.tcsharetxt;
        shareData.text = paramsObject.tcsharedesc;
        shareData.imageUrl = paramsObject.tcshareimg;
        shareData.jumpUrl = paramsObject.tcshareurl;

        //描述为空时用标题代替
        if (TextUtils.isEmpty(shareData.text)) {
            // Example: tcsharedesc null or "" with tcsharetxt "Hotel deal" gives text "Hotel
            // deal"; if the title is empty too, text ends up empty.
            shareData.text = paramsObject.tcsharetxt;
        }
        return shareData;
    }

    /**
     * Converts the platform that a general share finished on into the name sent to H5. A null
     * platform, or any platform not listed (for example Sina Weibo), gives "", so H5 receives an
     * empty name for it.
     */
    private String getPlatform(Platform platform) {
        if (platform == null)
            return "";
        if (platform instanceof QQ) {
            return "qq";
        } else if (platform instanceof WechatFavorite) {
            return "weixinFav";
        } else if (platform instanceof Wechat) {
            return "haoyou";
        } else if (platform instanceof WechatMoments) {
            return "pengyouquan";
        } else if (platform instanceof QZone) {
            return "qzone";
        } else
            return "";
    }

    /**
     * Runs the base bridge setup first, then requests PERMISSIONS. The share itself starts only
     * from onPermissionGranted, never directly from this method.
     */
    @Override
    public void call(final H5CallContentWrapper h5CallContent, BridgeCallBack bridgeCallBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, bridgeCallBack}, this, changeQuickRedirect, false, 30304, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        super.call(h5CallContent, bridgeCallBack);
        // env.context must be a BaseActivity; any other Context throws ClassCastException here,
        // before any permission is requested.
        final BaseActivity activity = (BaseActivity) env.context;
        activity.requestPermissionsByClick(activity, PERMISSIONS, 1, new PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted(int i, ArrayList<String> arrayList) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), arrayList}, this, changeQuickRedirect, false, 30307, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                shareInfoFromH5Action(h5CallContent);
            }

            @Override
            public void onPermissionDenied(int i, ArrayList<String> arrayList) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), arrayList}, this, changeQuickRedirect, false, 30308, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A plain denial is reported to H5 as _authDenied with no platform name, and
                // nothing is shared.
                shareCbToH5(h5CallContent, EShareStatus._authDenied, null);
            }

            @Override
            public void onPermissionDeniedForever(int i, ArrayList<String> arrayList) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), arrayList}, this, changeQuickRedirect, false, 30309, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On a permanent denial only the go-to-settings dialog appears; H5 receives no
                // share callback on this path.
                PermissionUtils.showGotoSettingDialogs(activity, PERMISSIONS);
            }
        });
    }


    /**
     * Builds the share from the page's parameters and starts it. The outcome arrives later through
     * the listener callbacks, not as a return value.
     */
    public void shareInfoFromH5Action(final H5CallContentWrapper h5CallContent) {
        if (PatchProxy.proxy(new Object[]{h5CallContent}, this, changeQuickRedirect, false, 30305, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        final H5CallTObject<ShareInfoFromH5ParamsObject> h5Call = h5CallContent.getH5CallContentObject(ShareInfoFromH5ParamsObject.class);
        // A call with no parsable payload returns silently, so H5 gets no callback for it.
        if (h5Call == null || h5Call.param == null) {
            return;
        }

        // Used by both branches. It keeps its default fields when the page sends no wxAppInfo, and
        // only userName and path are copied when it does.
        ShareExtraConfig otherConfig = new ShareExtraConfig();

        if (h5Call.param.wxAppInfo != null) {
            otherConfig.userName = h5Call.param.wxAppInfo.wxUserName;
            otherConfig.path = h5Call.param.wxAppInfo.wxPath;
        }

        // tcsharetype true takes the direct WeChat path with a fixed target; false takes the
        // general share flow, where the platform comes from the callback.
        if(h5Call.param.tcsharetype) {

            // Toasts are hidden only for the exact string "1"; "true", "0" or null still show
            // them. The value is declared final so the listener below can read it.
            final boolean hideToast = "1".equals(h5Call.param.hideToast);

            WechatShareData wechatShareData = getH5ShareData(h5Call.param);
            // Any shareType other than exactly "haoyou", including null, goes to WeChat Moments.
            // platformName uses the same strings getPlatform returns for Wechat and WechatMoments, so H5 sees
            // one identifier set from both paths.
            final String platformName = ("haoyou".equals(h5Call.param.shareType) ? "haoyou":"pengyouquan");

            ShareTheme theme;
            // Must stay in step with platformName, since both test the same condition. This keeps the
            // reported platform matching the theme actually used.
            theme = ("haoyou".equals(h5Call.param.shareType) ?
                    ShareTheme.DIRECT_WECHAT : ShareTheme.DIRECT_WECHAT_MOMENTS );

            // The share goes through the privacy-checked entry with the chosen theme. Each outcome
            // reports the precomputed platformName to H5.
            ShareAPIEntry.shareWithPrivacyCheck(env.context, theme,
                    WechatShareData.toShareParams(wechatShareData),
                    otherConfig,
                    new PlatformActionListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                            if (PatchProxy.proxy(new Object[]{platform, new Integer(action), hashMap}, this, changeQuickRedirect, false, 30310, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Toast text means "share complete". The page is notified whether or
                            // not the toast is shown.
                            if (!hideToast)
                                UiKit.showShortToast("分享完成", env.context);
                            // Reports the fixed target platformName, not the callback's platform argument.
                            shareCbToH5(h5CallContent, EShareStatus._success, platformName);
                        }

                        @Override
                        public void onError(Platform platform, int action, Throwable throwable) {
                            if (PatchProxy.proxy(new Object[]{platform, new Integer(action), throwable}, this, changeQuickRedirect, false, 30311, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (!hideToast)
                                UiKit.showShortToast("分享失败", env.context);
                            // Any error is reported as _other; the Throwable is not passed on to
                            // H5.
                            shareCbToH5(h5CallContent, EShareStatus._other, platformName);
                        }

                        @Override
                        public void onCancel(Platform platform, int action) {
                            if (PatchProxy.proxy(new Object[]{platform, new Integer(action)}, this, changeQuickRedirect, false, 30312, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Toast text means "share canceled".
                            if (!hideToast)
                                UiKit.showShortToast("取消分享", env.context);
                            shareCbToH5(h5CallContent, EShareStatus._cancel, platformName);
                        }
                    });

        }else {

            // Applies the same fallback as getH5ShareData: an empty tcsharedesc is replaced by
            // tcsharetxt before ShareData is built.
            String shareDesc = h5Call.param.tcsharedesc;
            if (TextUtils.isEmpty(shareDesc)) shareDesc = h5Call.param.tcsharetxt;

            final boolean hideToast = "1".equals(h5Call.param.hideToast);

            // No theme is passed here, so the platform used is not fixed in advance. Each callback
            // derives the reported name from its platform argument through getPlatform.
            ShareUtil.share(env.context,
                    ShareData.create(h5Call.param.tcsharetxt,
                            shareDesc,
                            h5Call.param.tcshareimg,
                            h5Call.param.tcshareurl),
                    otherConfig,
                    new PlatformActionListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                            if (PatchProxy.proxy(new Object[]{platform, new Integer(action), hashMap}, this, changeQuickRedirect, false, 30313, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (!hideToast)
                                UiKit.showShortToast("分享完成", env.context);
                            // Example: a share completed on QQ reports "qq", on WeChat Moments
                            // "pengyouquan", and on an unlisted platform "".
                            shareCbToH5(h5CallContent, EShareStatus._success, getPlatform(platform));
                        }

                        @Override
                        public void onError(Platform platform, int action, Throwable throwable) {
                            if (PatchProxy.proxy(new Object[]{platform, new Integer(action), throwable}, this, changeQuickRedirect, false, 30314, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (!hideToast)
                                UiKit.showShortToast("分享失败", env.context);
                            // Errors become _other, with the platform name resolved the same way
                            // as on success.
                            shareCbToH5(h5CallContent, EShareStatus._other, getPlatform(platform));
                        }

                        @Override
                        public void onCancel(Platform platform, int action) {
                            if (PatchProxy.proxy(new Object[]{platform, new Integer(action)}, this, changeQuickRedirect, false, 30315, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (!hideToast)
                                UiKit.showShortToast("取消分享", env.context);
                            // Cancels are reported with the platform the user backed out of, when
                            // getPlatform recognises it.
                            shareCbToH5(h5CallContent, EShareStatus._cancel, getPlatform(platform));
                        }
                    });
        }
    }
}
