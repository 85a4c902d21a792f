/*
 * Handles the H5 bridge call share_social_msg, which shares the page's title, description, image
 * and link to one named platform: QQ, QQ Zone, Sina Weibo or SMS. call requests PERMISSIONS from
 * the hosting BaseActivity, and only a granted request runs share_social_msg_action. That method
 * prepares the parameters and dispatches on the platform string. Each platform method reads the
 * parameters again from the same call wrapper, builds that platform's share data, and reports
 * success, cancel or other failure through shareCbToH5 with a null platform name. No toasts are
 * shown by this bridge.
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.webapp.entity.user.params.ShareSocialParamsObject;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.QQShareData;
import com.qualerel.share.model.SMSShareData;
import com.qualerel.share.model.WeiboShareData;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * H5 - Native互动，分享信息到指定平台
 */

@TcBridge(obj = "_tc_ntv_bar", func = "share_social_msg")
public class ShareSocialMsg extends BaseShareBridge {
    /**
     * Static handle that the Robust PatchProxy checks for a hot patch of this class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private void shareSMS(final H5CallContentWrapper h5CallContent) {
        // If a Robust patch is registered for this method, PatchProxy runs it and the body is
        // skipped; every method here opens with the same guard.
        if (PatchProxy.proxy(new Object[]{h5CallContent}, this, changeQuickRedirect, false, 30321, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called only from share_social_msg_action, which has already returned when param is null.
        H5CallTObject<ShareSocialParamsObject> h5CallObject = h5CallContent.getH5CallContentObject(ShareSocialParamsObject.class);
        ShareSocialParamsObject paramsObject = h5CallObject.param;
        // SMS carries only title and desc; imgUrl and link are not used on this path.
        SMSShareData shareData = SMSShareData.create(paramsObject.title, paramsObject.desc);
        ShareAPIEntry.shareSms(env.context, shareData, new PlatformActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i), hashMap}, this, changeQuickRedirect, false, 30334, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every callback in this class passes a null platform name, since the target
                // platform is already fixed by the page's request.
                shareCbToH5(h5CallContent, EShareStatus._success, null);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i), throwable}, this, changeQuickRedirect, false, 30335, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failures are reported as _other, and the Throwable is not forwarded.
                shareCbToH5(h5CallContent, EShareStatus._other, null);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i)}, this, changeQuickRedirect, false, 30336, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                shareCbToH5(h5CallContent, EShareStatus._cancel, null);
            }
        });
    }

    /**
     * Shares to Sina Weibo using desc as the text, plus link and imgUrl; the title is not sent on
     * this path.
     */
    private void shareWeibo(final H5CallContentWrapper h5CallContent) {
        if (PatchProxy.proxy(new Object[]{h5CallContent}, this, changeQuickRedirect, false, 30320, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<ShareSocialParamsObject> h5CallObject = h5CallContent.getH5CallContentObject(ShareSocialParamsObject.class);
        ShareSocialParamsObject paramsObject = h5CallObject.param;
        // Argument order is desc, link, imgUrl, which differs from the QQ builders below.
        WeiboShareData weiboShareData = WeiboShareData.create(paramsObject.desc,
                paramsObject.link, paramsObject.imgUrl);
        ShareAPIEntry.shareWeibo(env.context, weiboShareData, new PlatformActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i), hashMap}, this, changeQuickRedirect, false, 30331, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                shareCbToH5(h5CallContent, EShareStatus._success, null);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i), throwable}, this, changeQuickRedirect, false, 30332, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                shareCbToH5(h5CallContent, EShareStatus._other, null);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i)}, this, changeQuickRedirect, false, 30333, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                shareCbToH5(h5CallContent, EShareStatus._cancel, null);
            }
        });
    }

    /**
     * Shares to QQ Zone with the same four fields as shareQQ; only the ShareAPIEntry method
     * differs.
     */
    private void shareQQZone(final H5CallContentWrapper h5CallContent) {
        if (PatchProxy.proxy(new Object[]{h5CallContent}, this, changeQuickRedirect, false, 30319, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<ShareSocialParamsObject> h5CallObject = h5CallContent.getH5CallContentObject(ShareSocialParamsObject.class);
        ShareSocialParamsObject paramsObject = h5CallObject.param;
        // Argument order is title, desc, imgUrl, link.
        QQShareData qqShareData = QQShareData.create(paramsObject.title, paramsObject.desc, paramsObject.imgUrl, paramsObject.link);
        ShareAPIEntry.shareQZone(env.context, qqShareData, new PlatformActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i), hashMap}, this, changeQuickRedirect, false, 30328, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                shareCbToH5(h5CallContent, EShareStatus._success, null);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i), throwable}, this, changeQuickRedirect, false, 30329, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                shareCbToH5(h5CallContent, EShareStatus._other, null);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i)}, this, changeQuickRedirect, false, 30330, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                shareCbToH5(h5CallContent, EShareStatus._cancel, null);
            }
        });
    }

    /**
     * Shares to QQ with title, desc, imgUrl and link read from the call wrapper.
     */
    private void shareQQ(final H5CallContentWrapper h5CallContent) {
        if (PatchProxy.proxy(new Object[]{h5CallContent}, this, changeQuickRedirect, false, 30318, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<ShareSocialParamsObject> h5CallObject = h5CallContent.getH5CallContentObject(ShareSocialParamsObject.class);
        ShareSocialParamsObject paramsObject = h5CallObject.param;
        QQShareData qqShareData = QQShareData.create(paramsObject.title, paramsObject.desc, paramsObject.imgUrl, paramsObject.link);
        ShareAPIEntry.shareQQ(env.context, qqShareData, new PlatformActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i), hashMap}, this, changeQuickRedirect, false, 30325, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                shareCbToH5(h5CallContent, EShareStatus._success, null);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i), throwable}, this, changeQuickRedirect, false, 30326, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                shareCbToH5(h5CallContent, EShareStatus._other, null);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(i)}, this, changeQuickRedirect, false, 30327, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                shareCbToH5(h5CallContent, EShareStatus._cancel, null);
            }
        });
    }


    /**
     * Runs the base bridge setup, then requests PERMISSIONS with request code 1. The share starts
     * only from onPermissionGranted.
     */
    @Override
    public void call(final H5CallContentWrapper h5CallContent, BridgeCallBack bridgeCallBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, bridgeCallBack}, this, changeQuickRedirect, false, 30316, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        super.call(h5CallContent, bridgeCallBack);
        // env.context must be a BaseActivity; any other Context throws ClassCastException before
        // the permission request.
        final BaseActivity activity = (BaseActivity) env.context;
        activity.requestPermissionsByClick(activity, PERMISSIONS, 1, new PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted(int i, ArrayList<String> arrayList) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), arrayList}, this, changeQuickRedirect, false, 30322, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                share_social_msg_action(h5CallContent);
            }

            @Override
            public void onPermissionDenied(int i, ArrayList<String> arrayList) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), arrayList}, this, changeQuickRedirect, false, 30323, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A plain denial is reported to H5 as _authDenied, and no platform method runs.
                shareCbToH5(h5CallContent, EShareStatus._authDenied, null);
            }

            @Override
            public void onPermissionDeniedForever(int i, ArrayList<String> arrayList) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), arrayList}, this, changeQuickRedirect, false, 30324, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On a permanent denial only the settings dialog appears; H5 receives no share
                // callback.
                PermissionUtils.showGotoSettingDialogs(activity, PERMISSIONS);
            }
        });
    }

    /**
     * Prepares the shared parameters and hands off to one platform method. It returns nothing, and
     * results reach H5 only through the listeners.
     */
    public void share_social_msg_action(H5CallContentWrapper h5CallContent) {
        if (PatchProxy.proxy(new Object[]{h5CallContent}, this, changeQuickRedirect, false, 30317, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<ShareSocialParamsObject> h5CallObject = h5CallContent.getH5CallContentObject(ShareSocialParamsObject.class);
        ShareSocialParamsObject paramsObject = h5CallObject.param;
        // A missing param object ends the call silently, with no share and no callback to H5.
        if (paramsObject == null) {
            return;
        }
        // An inline image takes priority: savePicture stores the base64 data and its path replaces
        // imgUrl. If savePicture returns null, the page's own imgUrl is kept.
        if (!TextUtils.isEmpty(paramsObject.imgBase64)) {
            String imgPath = savePicture(paramsObject.imgBase64);
            if (imgPath != null) paramsObject.imgUrl = imgPath;
        }
        // Only the exact shareType "image" clears link, which makes the QQ, QQ Zone and Weibo data
        // carry no link. Any other value, including null, keeps the link.
        if ("image".equals(paramsObject.shareType)) {
            paramsObject.link = null;
        }

        // Platform names must match exactly and are case-sensitive. "qq", null or any other value
        // matches no branch, so nothing is shared and H5 gets no callback.
        if ("QQ".equals(paramsObject.platform)) {
            shareQQ(h5CallContent);
        } else if ("QQZone".equals(paramsObject.platform)) {
            shareQQZone(h5CallContent);
        } else if ("SinaWeibo".equals(paramsObject.platform)) {
            shareWeibo(h5CallContent);
        } else if ("SMS".equals(paramsObject.platform)) {
            shareSMS(h5CallContent);
        }
    }
}
