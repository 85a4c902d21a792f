/*
 * Sends titles, text, images, links and mini-program cards to WeChat for a chat, favorites or
 * moments, and bridges caller-supplied content to an app share service that also covers QQ and
 * QZone. Most public share methods build one WechatShareData from their arguments and hand it to
 * ShareAPIEntry, choosing the WeChat target from an ElongShareWXType; bitmaps are first written to
 * files because the data carries an image path, not pixels. The IfType variants act only when the
 * url is non-null and type is 1, pass the url through buildShareUrl to turn hotel links into the
 * shared hotel page, then delegate to a web page method. Most methods first ask the Robust
 * PatchProxy whether a loaded patch takes over the call, and return the patch's result when it
 * does. One shared instance comes from getInstance through a lazy holder class, while Builder
 * makes separate instances carrying a WeChat app id.
 */
package com.velralio.sharelibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.velralio.android.flutter.plugins.utils.ServiceModelUtils;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.route.AppPageRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.iflutterextra.share.CustomContentListener;
import com.qualerel.share.IShareActionListener;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.QQShareData;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.share.utils.ShareHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 主工具类，外部通过这个类实现分享功能
 */
public class ElongShareUtil {

    /**
     * Robust's per-class redirect slot; while no patch is assigned, each PatchProxy.proxy call in
     * this class reports isSupported as false and the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through Builder; the shared instance from getInstance leaves it null.
     */
    private String appId;
    private final static String originalId = "YOUR_WECHAT_ORIGINAL_ID";

    private ElongShareUtil(Builder builder) {
        // Reached only from Builder.build, so each built instance is a separate object from the
        // shared one; the app id is read through Builder's static accessor.
        appId = Builder.getWxAppId(builder);
    }

    /**
     * 初始化
     */
    private ElongShareUtil() {
        // Called only by SingtonHolder to create the shared instance, which therefore has no app
        // id.
        super();
    }

    /**
     * Lazy holder: the JVM creates INSTANCE when this class is first initialised, which happens on
     * the first getInstance call, and class initialisation guarantees that creation runs once even
     * across threads.
     */
    public static final class SingtonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ElongShareUtil INSTANCE = new ElongShareUtil();

        private SingtonHolder() {
        }

        public static ElongShareUtil getInstance() {
            return SingtonHolder.INSTANCE;
        }
    }

    /**
     * Returns the patched result when a patch handles the call; otherwise the single holder
     * instance, the same object on every call.
     */
    public static ElongShareUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6842, new Class[0], ElongShareUtil.class);
        if (result.isSupported) {
            return (ElongShareUtil) result.result;
        }
        return SingtonHolder.getInstance();
    }

    public boolean isShareAvailable(Context context) {
        return false;
    }

    /**
     * Hands every argument unchanged to the share service's own menu, so the listener receives
     * whatever callbacks that service sends; this method adds only the patch check.
     */
    public void showShareMenu2(Context context, String title, String desc, String imgurl, String link, IShareActionListener shareActionListener) {
        if (PatchProxy.proxy(new Object[]{context, title, desc, imgurl, link, shareActionListener}, this, changeQuickRedirect, false, 6843, new Class[]{Context.class, String.class, String.class, String.class, String.class, IShareActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ServiceModelUtils.getShareService().showShareMenu(context, title, desc, imgurl, link, shareActionListener);
    }

    /**
     * Returns without sharing when the listener is null. Otherwise it wraps the listener in a
     * CustomContentListener and starts the service share; whenever the service asks the wrapper
     * for content for a platform, the wrapper asks the caller for a ShareBody by a fixed key and
     * converts it, and outcome callbacks are forwarded one to one.
     */
    public void shareContentByType(Context context, int type, final ShareContentListener shareContentListener) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), shareContentListener}, this, changeQuickRedirect, false, 6844, new Class[]{Context.class, Integer.TYPE, ShareContentListener.class}, Void.TYPE).isSupported || shareContentListener == null) {
            return;
        }
        // The anonymous wrapper captures shareContentListener, so the caller's listener stays
        // reachable for as long as the service keeps the wrapper.
        ServiceModelUtils.getShareService().share(context, new CustomContentListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The three outcome callbacks pass straight through to the caller's listener with no
            // change and no extra state.
            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public void ShareSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6876, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                shareContentListener.ShareSuccess();
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public void ShareCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6878, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                shareContentListener.ShareCancel();
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public void ShareFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6877, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                shareContentListener.ShareFailure();
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public WechatShareData shareWX() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6872, new Class[0], WechatShareData.class);
                if (result.isSupported) {
                    return (WechatShareData) result.result;
                }
                // Asks the caller for key 0 content; a null answer makes this method return null,
                // so no data is built for this target.
                ShareBody shareContent = shareContentListener.getShareContent(0);
                if (shareContent == null) {
                    return null;
                }
                // Copies title, text, image url, jump url, music url, url and user name; unlike
                // shareWXCircle, path is left unset here.
                WechatShareData wechatShareData = new WechatShareData();
                wechatShareData.title = shareContent.title;
                wechatShareData.text = shareContent.text;
                wechatShareData.imageUrl = shareContent.imageUrl;
                wechatShareData.jumpUrl = shareContent.jumpUrl;
                wechatShareData.musicUrl = shareContent.musicUrl;
                wechatShareData.url = shareContent.url;
                wechatShareData.userName = shareContent.userName;
                return wechatShareData;
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public WechatShareData shareWXCircle() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6873, new Class[0], WechatShareData.class);
                if (result.isSupported) {
                    return (WechatShareData) result.result;
                }
                // Key 1 content; the same copy as shareWX plus the path field.
                ShareBody shareContent = shareContentListener.getShareContent(1);
                if (shareContent == null) {
                    return null;
                }
                WechatShareData wechatShareData = new WechatShareData();
                wechatShareData.title = shareContent.title;
                wechatShareData.text = shareContent.text;
                wechatShareData.imageUrl = shareContent.imageUrl;
                wechatShareData.jumpUrl = shareContent.jumpUrl;
                wechatShareData.musicUrl = shareContent.musicUrl;
                wechatShareData.url = shareContent.url;
                wechatShareData.userName = shareContent.userName;
                wechatShareData.path = shareContent.path;
                return wechatShareData;
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public QQShareData shareQQ() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6874, new Class[0], QQShareData.class);
                if (result.isSupported) {
                    return (QQShareData) result.result;
                }
                // Key 3 content; QQShareData gets only title, text, image url and jump url, so the
                // music url, url, user name and path in the ShareBody are dropped.
                ShareBody shareContent = shareContentListener.getShareContent(3);
                if (shareContent == null) {
                    return null;
                }
                QQShareData qqShareData = new QQShareData();
                qqShareData.title = shareContent.title;
                qqShareData.text = shareContent.text;
                qqShareData.imageUrl = shareContent.imageUrl;
                qqShareData.jumpUrl = shareContent.jumpUrl;
                return qqShareData;
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public QQShareData shareQZone() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6875, new Class[0], QQShareData.class);
                if (result.isSupported) {
                    return (QQShareData) result.result;
                }
                // Key 5 content, with the same four-field copy as shareQQ.
                ShareBody shareContent = shareContentListener.getShareContent(5);
                if (shareContent == null) {
                    return null;
                }
                QQShareData qqShareData = new QQShareData();
                qqShareData.title = shareContent.title;
                qqShareData.text = shareContent.text;
                qqShareData.imageUrl = shareContent.imageUrl;
                qqShareData.jumpUrl = shareContent.jumpUrl;
                return qqShareData;
            }
        });
    }

    /**
     * Same bridging as shareContentByType, with the same content keys and the same field copies;
     * only the patch hooks differ, so a change to one wrapper normally needs the same change in
     * the other.
     */
    public void shareContent(Context context, final ShareContentListener shareContentListener) {
        if (PatchProxy.proxy(new Object[]{context, shareContentListener}, this, changeQuickRedirect, false, 6845, new Class[]{Context.class, ShareContentListener.class}, Void.TYPE).isSupported || shareContentListener == null) {
            return;
        }
        ServiceModelUtils.getShareService().share(context, new CustomContentListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public void ShareSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6883, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                shareContentListener.ShareSuccess();
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public void ShareCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6885, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                shareContentListener.ShareCancel();
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public void ShareFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6884, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                shareContentListener.ShareFailure();
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public WechatShareData shareWX() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6879, new Class[0], WechatShareData.class);
                if (result.isSupported) {
                    return (WechatShareData) result.result;
                }
                // Key 0 again, so both bridging methods ask the caller with identical keys for
                // each platform.
                ShareBody shareContent = shareContentListener.getShareContent(0);
                if (shareContent == null) {
                    return null;
                }
                WechatShareData wechatShareData = new WechatShareData();
                wechatShareData.title = shareContent.title;
                wechatShareData.text = shareContent.text;
                wechatShareData.imageUrl = shareContent.imageUrl;
                wechatShareData.jumpUrl = shareContent.jumpUrl;
                wechatShareData.musicUrl = shareContent.musicUrl;
                wechatShareData.url = shareContent.url;
                wechatShareData.userName = shareContent.userName;
                return wechatShareData;
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public WechatShareData shareWXCircle() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6880, new Class[0], WechatShareData.class);
                if (result.isSupported) {
                    return (WechatShareData) result.result;
                }
                ShareBody shareContent = shareContentListener.getShareContent(1);
                if (shareContent == null) {
                    return null;
                }
                WechatShareData wechatShareData = new WechatShareData();
                wechatShareData.title = shareContent.title;
                wechatShareData.text = shareContent.text;
                wechatShareData.imageUrl = shareContent.imageUrl;
                wechatShareData.jumpUrl = shareContent.jumpUrl;
                wechatShareData.musicUrl = shareContent.musicUrl;
                wechatShareData.url = shareContent.url;
                wechatShareData.userName = shareContent.userName;
                wechatShareData.path = shareContent.path;
                return wechatShareData;
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public QQShareData shareQQ() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6881, new Class[0], QQShareData.class);
                if (result.isSupported) {
                    return (QQShareData) result.result;
                }
                ShareBody shareContent = shareContentListener.getShareContent(3);
                if (shareContent == null) {
                    return null;
                }
                QQShareData qqShareData = new QQShareData();
                qqShareData.title = shareContent.title;
                qqShareData.text = shareContent.text;
                qqShareData.imageUrl = shareContent.imageUrl;
                qqShareData.jumpUrl = shareContent.jumpUrl;
                return qqShareData;
            }

            @Override // com.fenvadex.lib.iflutterextra.share.CustomContentListener
            public QQShareData shareQZone() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6882, new Class[0], QQShareData.class);
                if (result.isSupported) {
                    return (QQShareData) result.result;
                }
                ShareBody shareContent = shareContentListener.getShareContent(5);
                if (shareContent == null) {
                    return null;
                }
                QQShareData qqShareData = new QQShareData();
                qqShareData.title = shareContent.title;
                qqShareData.text = shareContent.text;
                qqShareData.imageUrl = shareContent.imageUrl;
                qqShareData.jumpUrl = shareContent.jumpUrl;
                return qqShareData;
            }
        });
    }

    public void requestWeChatAuth(Context context, String authScope, String authState, String authTranscation) {
    }

    public void payWithWeChat(Context context, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign) {
    }

    /**
     * Checks for WeChat by asking the package manager for the launch intent of its package and
     * then for activities that resolve that intent; a non-empty list means installed.
     */
    public boolean isWeChatInstalled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6846, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            // When the package is absent its launch intent is null, so this query finds nothing or
            // throws; either way the method answers false, and any exception is printed first.
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(launchIntentForPackage, 65536);
            if (queryIntentActivities == null || queryIntentActivities.size() <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Single dispatch point for the three WeChat targets, always sending with no action listener.
     * A null shareWXType throws NullPointerException from the enum switch, and a constant with no
     * case falls to default and sends nothing.
     */
    private void shareToWeChat(Context context, ElongShareWXType shareWXType, WechatShareData shareData) {
        if (PatchProxy.proxy(new Object[]{context, shareWXType, shareData}, this, changeQuickRedirect, false, 6853, new Class[]{Context.class, ElongShareWXType.class, WechatShareData.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (shareWXType) {
            case SHARE_2_SESSION:
                ShareAPIEntry.shareWechat(context, shareData, null);
                break;
            case SHARE_2_FAVORITE:
                ShareAPIEntry.shareWechatFavorite(context, shareData, null);
                break;
            case SHARE_2_CIRCLE_OF_FRIENDS:
                ShareAPIEntry.shareWechatMoments(context, shareData, null);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the text in the description slot of create, with no title, image path or url.
     */
    public void shareText(Context context, String shareText, ElongShareWXType shareWXType) {
        if (PatchProxy.proxy(new Object[]{context, shareText, shareWXType}, this, changeQuickRedirect, false, 6847, new Class[]{Context.class, String.class, ElongShareWXType.class}, Void.TYPE).isSupported) {
            return;
        }
        shareToWeChat(context, shareWXType, WechatShareData.create(null, shareText, null, null));
    }

    /**
     * The thumbnail path comes from ShareHelper.getDefaultImagePath(context). The switch repeats
     * the dispatch in shareToWeChat instead of calling it, so the two must be kept in step when
     * targets change.
     */
    public void shareWebPage(Context context, ElongShareWXType shareWXType, String webUrl, String webTitle, String webDesc, int webDrawableRes) {
        Object[] params = {context, shareWXType, webUrl, webTitle, webDesc, new Integer(webDrawableRes)};
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 6852, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, intType}, Void.TYPE).isSupported) {
            return;
        }
        WechatShareData shareData = WechatShareData.create(webTitle, webDesc, ShareHelper.getDefaultImagePath(context), webUrl);
        switch (shareWXType) {
            case SHARE_2_SESSION:
                ShareAPIEntry.shareWechat(context, shareData, null);
                break;
            case SHARE_2_FAVORITE:
                ShareAPIEntry.shareWechatFavorite(context, shareData, null);
                break;
            case SHARE_2_CIRCLE_OF_FRIENDS:
                ShareAPIEntry.shareWechatMoments(context, shareData, null);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when webUrl is non-null and type is 1; any other case returns silently. For
     * example, type 2 sends nothing, while type 1 with a link carrying hotelid=42 shares the
     * rewritten hotel page.
     */
    public void shareWebPageIfType(Context context, ElongShareWXType shareWXType, String webUrl, String webTitle, String webDesc, int webDrawableRes, int type) {
        Object[] params = {context, shareWXType, webUrl, webTitle, webDesc, new Integer(webDrawableRes), new Integer(type)};
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 6870, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, intType, intType}, Void.TYPE).isSupported || webUrl == null || type != 1) {
            return;
        }
        shareWebPage(context, shareWXType, buildShareUrl(webUrl), webTitle, webDesc, webDrawableRes);
    }

    /**
     * Writes the bitmap through ElongShareQQUtil.saveBitmap under the name wechat_share.png and
     * shares its absolute path as the thumbnail; when saving returns null, nothing is shared and
     * the caller is not told.
     */
    public void shareWebPageWithImage(Context context, ElongShareWXType shareWXType, String webUrl, String webTitle, String webDesc, Bitmap webDrawableBitmap) {
        if (PatchProxy.proxy(new Object[]{context, shareWXType, webUrl, webTitle, webDesc, webDrawableBitmap}, this, changeQuickRedirect, false, 6854, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        File imageFile = ElongShareQQUtil.saveBitmap(webDrawableBitmap, "wechat_share.png");
        if (imageFile != null) {
            shareToWeChat(context, shareWXType, WechatShareData.create(webTitle, webDesc, imageFile.getAbsolutePath(), webUrl));
        }
    }

    /**
     * Same null-url and type 1 gate as shareWebPageIfType, then the bitmap variant with the
     * rewritten url.
     */
    public void shareWebPageWithImageIfType(Context context, ElongShareWXType shareWXType, String webUrl, String webTitle, String webDesc, Bitmap webDrawableBitmap, int type) {
        if (PatchProxy.proxy(new Object[]{context, shareWXType, webUrl, webTitle, webDesc, webDrawableBitmap, new Integer(type)}, this, changeQuickRedirect, false, 6869, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported || webUrl == null || type != 1) {
            return;
        }
        shareWebPageWithImage(context, shareWXType, buildShareUrl(webUrl), webTitle, webDesc, webDrawableBitmap);
    }

    /**
     * Starts from title and description only, then sets url to the video link; no image path is
     * set.
     */
    public void shareVideo(Context context, ElongShareWXType shareWXType, String videoUrl, String videoTitle, String videoDesc, int drawableRes) {
        Object[] params = {context, shareWXType, videoUrl, videoTitle, videoDesc, new Integer(drawableRes)};
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 6851, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, intType}, Void.TYPE).isSupported) {
            return;
        }
        WechatShareData shareData = WechatShareData.create(videoTitle, videoDesc, null, null);
        shareData.url = videoUrl;
        shareToWeChat(context, shareWXType, shareData);
    }

    /**
     * Starts from title and description only, then sets musicUrl; url and image path stay unset.
     */
    public void shareMusic(Context context, ElongShareWXType shareWXType, String musicUrl, String musicTitle, String musicDesc, int drawableRes) {
        Object[] params = {context, shareWXType, musicUrl, musicTitle, musicDesc, new Integer(drawableRes)};
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 6850, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, intType}, Void.TYPE).isSupported) {
            return;
        }
        WechatShareData shareData = WechatShareData.create(musicTitle, musicDesc, null, null);
        shareData.musicUrl = musicUrl;
        shareToWeChat(context, shareWXType, shareData);
    }

    /**
     * On top of the web page fields, userName carries the mini-program id and path its page path;
     * webpageUrl fills the url slot of create and the thumbnail is the default image path.
     */
    public void shareMiniProgram(Context context, ElongShareWXType shareWXType, String webpageUrl, String miniProgramId, String miniProgramPath, String miniProgramTitle, String miniProgramDesc, int miniProgramConverResID) {
        Object[] params = {context, shareWXType, webpageUrl, miniProgramId, miniProgramPath, miniProgramTitle, miniProgramDesc, new Integer(miniProgramConverResID)};
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 6858, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, String.class, String.class, intType}, Void.TYPE).isSupported) {
            return;
        }
        WechatShareData shareData = WechatShareData.create(miniProgramTitle, miniProgramDesc, ShareHelper.getDefaultImagePath(context), webpageUrl);
        shareData.userName = miniProgramId;
        shareData.path = miniProgramPath;
        switch (shareWXType) {
            case SHARE_2_SESSION:
                ShareAPIEntry.shareWechat(context, shareData, null);
                break;
            case SHARE_2_FAVORITE:
                ShareAPIEntry.shareWechatFavorite(context, shareData, null);
                break;
            case SHARE_2_CIRCLE_OF_FRIENDS:
                ShareAPIEntry.shareWechatMoments(context, shareData, null);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same data as shareMiniProgram, but a non-null cover replaces the default
     * thumbnail once it has been shrunk and saved to the cache; if shrinking or saving yields
     * nothing, the default path from create stays.
     */
    public void shareMiniProgramWithImage(Context context, ElongShareWXType shareWXType, String webpageUrl, String miniProgramId, String miniProgramPath, String miniProgramTitle, String miniProgramDesc, Bitmap miniProgramConver) {
        if (PatchProxy.proxy(new Object[]{context, shareWXType, webpageUrl, miniProgramId, miniProgramPath, miniProgramTitle, miniProgramDesc, miniProgramConver}, this, changeQuickRedirect, false, 6857, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, String.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        WechatShareData shareData = WechatShareData.create(miniProgramTitle, miniProgramDesc, ShareHelper.getDefaultImagePath(context), webpageUrl);
        shareData.userName = miniProgramId;
        shareData.path = miniProgramPath;
        if (miniProgramConver != null) {
            // Covers whose JPEG size rounds down to 32 KB or less come back unchanged; larger ones
            // are scaled down before the PNG is written.
            Bitmap bitmap = compressBitmap(miniProgramConver);
            if (bitmap != null) {
                // The cover is written over any wxshare.png left from an earlier share.
                String imagePath = saveBitmapToCache(context, bitmap, "wxshare.png");
                if (!TextUtils.isEmpty(imagePath)) {
                    shareData.imageUrl = imagePath;
                }
            }
        }
        switch (shareWXType) {
            case SHARE_2_SESSION:
                ShareAPIEntry.shareWechat(context, shareData, null);
                break;
            case SHARE_2_FAVORITE:
                ShareAPIEntry.shareWechatFavorite(context, shareData, null);
                break;
            case SHARE_2_CIRCLE_OF_FRIENDS:
                ShareAPIEntry.shareWechatMoments(context, shareData, null);
                break;
            default:
                break;
        }
    }

    /**
     * Gated on non-null webpageUrl and type 1, this sends a web page with image rather than a
     * mini-program card: the rewritten url, the title, the description and the cover bitmap go to
     * shareWebPageWithImage.
     */
    public void shareMiniProgramWithImageIfType(Context context, ElongShareWXType shareWXType, String webpageUrl, String miniProgramId, String miniProgramPath, String miniProgramTitle, String miniProgramDesc, Bitmap miniProgramConver, int type) {
        Object[] params = {context, shareWXType, webpageUrl, miniProgramId, miniProgramPath, miniProgramTitle, miniProgramDesc, miniProgramConver, new Integer(type)};
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 6865, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, String.class, String.class, Bitmap.class, intType}, Void.TYPE).isSupported || webpageUrl == null || type != 1) {
            return;
        }
        shareWebPageWithImage(context, shareWXType, buildShareUrl(webpageUrl), miniProgramTitle, miniProgramDesc, miniProgramConver);
    }

    /**
     * Same gate; sends a plain web page through shareWebPage with the rewritten url, title and
     * description.
     */
    public void shareMiniProgramIfType(Context context, ElongShareWXType shareWXType, String webpageUrl, String miniProgramId, String miniProgramPath, String miniProgramTitle, String miniProgramDesc, int miniProgramConverResID, int type) {
        Object[] params = {context, shareWXType, webpageUrl, miniProgramId, miniProgramPath, miniProgramTitle, miniProgramDesc, new Integer(miniProgramConverResID), new Integer(type)};
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 6866, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, String.class, String.class, intType, intType}, Void.TYPE).isSupported || webpageUrl == null || type != 1) {
            return;
        }
        shareWebPage(context, shareWXType, buildShareUrl(webpageUrl), miniProgramTitle, miniProgramDesc, miniProgramConverResID);
    }

    public void openWebPage(Context context, String url) {
    }

    /**
     * Saves the bitmap as wechat_share.png and shares title, description and that path with no
     * url; a null file from saveBitmap means nothing is sent.
     */
    public void shareImage(Context context, ElongShareWXType shareWXType, String title, String desc, Bitmap shareImageBitmap) {
        if (PatchProxy.proxy(new Object[]{context, shareWXType, title, desc, shareImageBitmap}, this, changeQuickRedirect, false, 6849, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        File imageFile = ElongShareQQUtil.saveBitmap(shareImageBitmap, "wechat_share.png");
        if (imageFile != null) {
            shareToWeChat(context, shareWXType, WechatShareData.create(title, desc, imageFile.getAbsolutePath(), null));
        }
    }

    /**
     * Uses imagePath as given, without writing any file, and sends no url.
     */
    public void shareImagePath(Context context, ElongShareWXType shareWXType, String title, String desc, String imagePath) {
        if (PatchProxy.proxy(new Object[]{context, shareWXType, title, desc, imagePath}, this, changeQuickRedirect, false, 6848, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        shareToWeChat(context, shareWXType, WechatShareData.create(title, desc, imagePath, null));
    }

    /**
     * Unlike the other senders, this checks for WeChat first and shows a toast and returns when it
     * is missing. It then shares the web page with the default thumbnail and attaches a listener
     * whose cancel, complete and error callbacks all take the same toast path, so the outcome does
     * not change what is shown.
     */
    public void shareWebPageWithCallback(Context context, ElongShareWXType shareWXType, String webUrl, String webTitle, String webDesc, int webDrawableRes, Bitmap webDrawableBitmap, final String toastSrc) {
        Object[] params = {context, shareWXType, webUrl, webTitle, webDesc, new Integer(webDrawableRes), webDrawableBitmap, toastSrc};
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 6855, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, intType, Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isWeChatInstalled(context)) {
            ToastUtil.showText("未安装微信，不能进行分享!");
            return;
        }
        WechatShareData shareData = WechatShareData.create(webTitle, webDesc, ShareHelper.getDefaultImagePath(context), webUrl);
        // Each callback passes toastSrc to dispatchToast with the enclosing instance; showToast
        // then decides whether anything appears.
        PlatformActionListener actionListener = new PlatformActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // cn.sharesdk.framework.PlatformActionListener
            public void onCancel(Platform platform, int action) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action)}, this, changeQuickRedirect, false, 6888, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ElongShareUtil.dispatchToast(ElongShareUtil.this, toastSrc);
            }

            @Override // cn.sharesdk.framework.PlatformActionListener
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action), hashMap}, this, changeQuickRedirect, false, 6886, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                ElongShareUtil.dispatchToast(ElongShareUtil.this, toastSrc);
            }

            @Override // cn.sharesdk.framework.PlatformActionListener
            public void onError(Platform platform, int action, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action), throwable}, this, changeQuickRedirect, false, 6887, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                ElongShareUtil.dispatchToast(ElongShareUtil.this, toastSrc);
            }
        };
        // Same three targets as shareToWeChat, but each call passes the action listener instead of
        // null.
        switch (shareWXType) {
            case SHARE_2_SESSION:
                ShareAPIEntry.shareWechat(context, shareData, actionListener);
                break;
            case SHARE_2_FAVORITE:
                ShareAPIEntry.shareWechatFavorite(context, shareData, actionListener);
                break;
            case SHARE_2_CIRCLE_OF_FRIENDS:
                ShareAPIEntry.shareWechatMoments(context, shareData, actionListener);
                break;
            default:
                break;
        }
    }

    /**
     * Same gate as the other IfType methods, then the callback variant with the rewritten url and
     * every other argument unchanged.
     */
    public void shareWebPageWithCallbackIfType(Context context, ElongShareWXType shareWXType, String webUrl, String webTitle, String webDesc, int webDrawableRes, Bitmap webDrawableBitmap, String toastSrc, int type) {
        Object[] params = {context, shareWXType, webUrl, webTitle, webDesc, new Integer(webDrawableRes), webDrawableBitmap, toastSrc, new Integer(type)};
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 6871, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, intType, Bitmap.class, String.class, intType}, Void.TYPE).isSupported || webUrl == null || type != 1) {
            return;
        }
        shareWebPageWithCallback(context, shareWXType, buildShareUrl(webUrl), webTitle, webDesc, webDrawableRes, webDrawableBitmap, toastSrc);
    }

    /**
     * Shows the text only when it is non-empty and contains the marker hotelRp, with every
     * occurrence of the marker removed. For example, hotelRpShared shows Shared, while Shared
     * alone, null or an empty string shows nothing.
     */
    private void showToast(String toastStr) {
        if (PatchProxy.proxy(new Object[]{toastStr}, this, changeQuickRedirect, false, 6856, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(toastStr) || !toastStr.contains("hotelRp")) {
            return;
        }
        ToastUtil.showText(toastStr.replace("hotelRp", ""));
    }

    /**
     * Static route to the private showToast on a given instance; the listener in
     * shareWebPageWithCallback calls it with the enclosing instance.
     */
    public static void dispatchToast(ElongShareUtil util, String toastStr) {
        util.showToast(toastStr);
    }

    public void shareMiniProgramWithCallback(Context context, ElongShareWXType shareWXType, String webpageUrl, String miniProgramId, String miniProgramPath, String miniProgramTitle, String miniProgramDesc, int miniProgramConverResID, Bitmap miniProgramConverBitmap, String toastSrc) {
    }

    /**
     * Gated on non-null webpageUrl and type 1; despite the mini-program arguments it sends a web
     * page through shareWebPageWithCallback, passing the cover resource id, the bitmap and
     * toastSrc along with the rewritten url.
     */
    public void shareMiniProgramWithCallbackIfType(Context context, ElongShareWXType shareWXType, String webpageUrl, String miniProgramId, String miniProgramPath, String miniProgramTitle, String miniProgramDesc, int miniProgramConverResID, Bitmap miniProgramConverBitmap, String toastSrc, int type) {
        Object[] params = {context, shareWXType, webpageUrl, miniProgramId, miniProgramPath, miniProgramTitle, miniProgramDesc, new Integer(miniProgramConverResID), miniProgramConverBitmap, toastSrc, new Integer(type)};
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 6867, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, String.class, String.class, intType, Bitmap.class, String.class, intType}, Void.TYPE).isSupported || webpageUrl == null || type != 1) {
            return;
        }
        shareWebPageWithCallback(context, shareWXType, buildShareUrl(webpageUrl), miniProgramTitle, miniProgramDesc, miniProgramConverResID, miniProgramConverBitmap, toastSrc);
    }

    public void launchMiniProgram(Context context, String miniProgramId, String miniProgramPath, String miniProgramType) {
    }

    public void shareImageWithCallback(Context context, ElongShareWXType shareWXType, String title, String desc, String imagePath, int shareImageId, Bitmap shareImageBitmap, String toastSrc) {
    }

    /**
     * Rewrites links that carry a hotel id or a ref into the shared hotel page link.
     */
    private String buildShareUrl(String webUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webUrl}, this, changeQuickRedirect, false, 6868, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both query reads go through this parsed Uri, so the hotelid and ref checked below come
        // from the input url even after webUrl has been replaced.
        Uri parseUrl = AppPageRouter.parseUrl(webUrl);
        String hotelId = null;
        if (!TextUtils.isEmpty(parseUrl.getQueryParameter("hotelid"))) {
            hotelId = parseUrl.getQueryParameter("hotelid");
            // A hotelid replaces the whole link with the hotel share page, so every other
            // parameter of the input is dropped.
            webUrl = "https://m.hotelshare.example/hotel/entry/sharehotelE/?jumptype=2&hotelid=" + hotelId + "&of=1304009";
        }
        // Without a ref or a hotel id, the result is the hotelid rewrite or the untouched input.
        // For example, hotelid=42 alone gives the page with hotelid=42&of=1304009.
        if (TextUtils.isEmpty(parseUrl.getQueryParameter("ref")) || hotelId == null) {
            return webUrl;
        }
        // Reached only with both hotelid and ref; hotelid=42&ref=abc gives the page with
        // hotelid=42&ref=abc&of=1304009, the ref placed before of.
        return "https://m.hotelshare.example/hotel/entry/sharehotelE/?jumptype=2&hotelid=" + hotelId + "&ref=" + parseUrl.getQueryParameter("ref") + "&of=1304009";
    }

    /**
     * Appends the current time in milliseconds to type, or returns the time alone for a null type;
     * type img at time 1000 gives img1000.
     */
    private String buildTimestampName(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6859, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }

    /**
     * Scales the bitmap down when its JPEG size exceeds 32 KB.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6860, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The JPEG at quality 100 is encoded in memory only to measure size; the bitmap returned
        // is never JPEG-encoded by this method.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // The byte count is divided as an int, so the size is truncated to whole kilobytes before
        // the test: 33,791 bytes gives 32 and is kept, 33,792 bytes gives 33 and is scaled.
        double length = byteArrayOutputStream.toByteArray().length / 1024;
        if (length > 32.0d) {
            // Each side is divided by the square root of the ratio so the pixel count falls by the
            // ratio; for example 100 KB at 800x600 gives ratio 3.125, root about 1.768 and a
            // target of about 452x339.
            double ratio = length / 32.0d;
            return scaleBitmap(bitmap, bitmap.getWidth() / Math.sqrt(ratio), bitmap.getHeight() / Math.sqrt(ratio));
        }
        return bitmap;
    }

    /**
     * Scales each axis by target over current size, with the doubles cast to float before
     * dividing, and draws the whole source through that matrix with filtering on; targets of 452.5
     * and 339.4 on an 800x600 source give factors of about 0.566 each.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
        Class doubleType = Double.TYPE;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Double(newWidth), new Double(newHeight)}, null, changeQuickRedirect, true, 6861, new Class[]{Bitmap.class, doubleType, doubleType}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * Returns null for a null or recycled bitmap or a failed write, otherwise the absolute path of
     * the PNG written with the given name under a folder made from getCacheDirPath followed by
     * ShareCache/GH_ShareWX.
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap, String imageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmap, imageName}, null, changeQuickRedirect, true, 6862, new Class[]{Context.class, Bitmap.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file = new File(getCacheDirPath(context) + "ShareCache/GH_ShareWX", imageName);
        try {
            writePng(bitmap, file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns quietly for a null or recycled bitmap or a null file, creates missing parent folders
     * and throws IOException when they cannot be made; the quality value is ignored for PNG, which
     * is lossless.
     */
    private static void writePng(Bitmap bitmap, File file) throws IOException {
        if (PatchProxy.proxy(new Object[]{bitmap, file}, null, changeQuickRedirect, true, 6863, new Class[]{Bitmap.class, File.class}, Void.TYPE).isSupported || bitmap == null || bitmap.isRecycled() || file == null) {
            return;
        }
        File parentFile = file.getParentFile();
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            throw new IOException("Can not mkdirs: " + parentFile);
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    /**
     * Uses the app's internal cache only when external storage is both not mounted and removable;
     * in every other case, including non-removable storage that is not mounted, it returns the
     * external cache path.
     */
    public static String getCacheDirPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6864, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            return context.getCacheDir().getPath();
        }
        return context.getExternalCacheDir().getPath();
    }

    /**
     * Holds the WeChat app id for a new instance; call setWxAppId before build, since the
     * constructor copies the value at that moment and later builder changes do not reach an
     * instance already built.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String wxAppId;

        /**
         * Static accessor the private constructor uses to read the builder's field.
         */
        public static String getWxAppId(Builder builder) {
            return builder.wxAppId;
        }

        public ElongShareUtil build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6889, new Class[0], ElongShareUtil.class);
            if (result.isSupported) {
                return (ElongShareUtil) result.result;
            }
            return new ElongShareUtil(this);
        }

        /**
         * Returns the same builder so the call can be chained into build.
         */
        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }
    }
}
