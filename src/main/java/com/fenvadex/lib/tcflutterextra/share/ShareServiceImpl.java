/*
 * Adapts Flutter share requests to ShareUtil. showShareMenu packs four strings into a ShareData
 * and passes the caller's IShareActionListener straight through. The ShareData overload wraps the
 * caller's PlatformActionListener in one that forwards every callback unchanged. The
 * CustomContentListener overload builds two adapters: one that asks the caller for content through
 * shareWX, shareWXCircle, shareQQ and shareQZone, and one that reduces platform results to
 * ShareSuccess, ShareCancel or ShareFailure. Every method, including those in the anonymous
 * classes, first offers the call to the Robust PatchProxy.
 */
package com.fenvadex.lib.tcflutterextra.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.iflutterextra.share.CustomContentListener;
import com.fenvadex.lib.iflutterextra.share.ShareService;
import com.qualerel.android.module.share.ShareUtil;
import com.qualerel.android.module.share.page.CustomContentSharePage;
import com.qualerel.share.IShareActionListener;
import com.qualerel.share.ShareExtraConfig;
import com.qualerel.share.model.QQShareData;
import com.qualerel.share.model.ShareData;
import com.qualerel.share.model.WechatShareData;

import java.util.HashMap;

public class ShareServiceImpl  implements ShareService {
    /**
     * Robust redirect hook for this class's own methods; each anonymous class below passes its own
     * field instead, so this one covers only the outer methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void showShareMenu(Context context, String imgUrl, String url, String title, String description, IShareActionListener listener) {
        if (PatchProxy.proxy(new Object[]{context, imgUrl, url, title, description, listener}, this, changeQuickRedirect, false, 7239, new Class[]{Context.class, String.class, String.class, String.class, String.class, IShareActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // ShareData.create takes the arguments in the order imgUrl, url, title, description;
        // swapping them would mix up image and link.
        ShareUtil.share(context, ShareData.create(imgUrl, url, title, description), listener);
    }

    @Override
    public void share(Context context, ShareData shareData, ShareExtraConfig shareExtraConfig, PlatformActionListener listener) {
        if (PatchProxy.proxy(new Object[]{context, shareData, shareExtraConfig, listener}, this, changeQuickRedirect, false, 7241, new Class[]{Context.class, ShareData.class, ShareExtraConfig.class, PlatformActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The wrapper adds nothing beyond the patch check, so platform, action code and result map
        // reach the caller's listener as received. The listener is captured rather than checked
        // and must be non-null when a callback fires, or the forwarding call throws
        // NullPointerException.
        ShareUtil.share(context, shareData, shareExtraConfig, new PlatformActionListener() {
                    // Separate hook for this anonymous listener; PatchProxy calls inside it pass
                    // this field, not the outer class's.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCancel(Platform platform, int platformActionCode) {
                        // new Integer boxes the primitive code so it can travel in the Object[]
                        // argument array alongside the other parameters.
                        if (PatchProxy.proxy(new Object[]{platform, new Integer(platformActionCode)}, this, changeQuickRedirect, false, 7251, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        listener.onCancel(platform, platformActionCode);
                    }

                    @Override
                    public void onComplete(Platform platform, int platformActionCode, HashMap<String, Object> hashMap) {
                        if (PatchProxy.proxy(new Object[]{platform, new Integer(platformActionCode), hashMap}, this, changeQuickRedirect, false, 7249, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        listener.onComplete(platform, platformActionCode, hashMap);
                    }

                    @Override
                    public void onError(Platform platform, int platformActionCode, Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{platform, new Integer(platformActionCode), throwable}, this, changeQuickRedirect, false, 7250, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        listener.onError(platform, platformActionCode, throwable);
                    }
                }
        );
    }

    @Override
    public void share(Context context, CustomContentListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 7240, new Class[]{Context.class, CustomContentListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first adapter is a pull interface: ShareUtil calls one of its four methods for a
        // target and shares what comes back, so content is supplied per target on demand rather
        // than built up front.
        ShareUtil.share(context, new CustomContentSharePage.CustomContentListener()
                {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public WechatShareData shareWX() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7242, new Class[0], WechatShareData.class);
                        if (proxy.isSupported) {
                            return (WechatShareData) proxy.result;
                        }
                        // Each content method forwards to the caller's method of the same name; a
                        // null return passes on to ShareUtil unchanged.
                        return listener.shareWX();
                    }

                    @Override
                    public WechatShareData shareWXCircle() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7243, new Class[0], WechatShareData.class);
                        if (proxy.isSupported) {
                            return (WechatShareData) proxy.result;
                        }
                        return listener.shareWXCircle();
                    }

                    @Override
                    public QQShareData shareQQ() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7244, new Class[0], QQShareData.class);
                        if (proxy.isSupported) {
                            return (QQShareData) proxy.result;
                        }
                        return listener.shareQQ();
                    }

                    @Override
                    public QQShareData shareQZone() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7245, new Class[0], QQShareData.class);
                        if (proxy.isSupported) {
                            return (QQShareData) proxy.result;
                        }
                        return listener.shareQZone();
                    }
                }

                , new PlatformActionListener()
                {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCancel(Platform platform, int platformActionCode) {
                        if (PatchProxy.proxy(new Object[]{platform, new Integer(platformActionCode)}, this, changeQuickRedirect, false, 7248, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        listener.ShareCancel();
                    }

                    @Override
                    public void onComplete(Platform platform, int platformActionCode, HashMap<String, Object> hashMap) {
                        if (PatchProxy.proxy(new Object[]{platform, new Integer(platformActionCode), hashMap}, this, changeQuickRedirect, false, 7246, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // onComplete becomes ShareSuccess whatever the platformActionCode or the
                        // contents of hashMap.
                        listener.ShareSuccess();

                    }

                    @Override
                    public void onError(Platform platform, int platformActionCode, Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{platform, new Integer(platformActionCode), throwable}, this, changeQuickRedirect, false, 7247, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Any platform error, whatever its Throwable, becomes ShareFailure; the
                        // exception itself goes no further.
                        listener.ShareFailure();

                    }
                }

        );
    }
}
