/*
 * Turns share requests into calls on the share library's QQ helper, each one through
 * shareToQQWithImage with a title, description, image and link. shareFromJson parses a JSON
 * payload into ShareUrlText and picks a path from shareType and imgUrl. shareUrl, shareImageUrl
 * and shareText can also be called directly, and each fills in fewer of those fields. A link share
 * with no image URL first writes a bundled drawable to a file, so the helper gets a local image
 * path.
 */
package com.fenvadex.module.hotel.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.sharelibrary.ElongShareQQUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.hotel.entity.Share.ShareUrlText;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.StringUtils;

import java.io.File;

@NBSInstrumented
public class QQShareUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String appId = "YOUR_QQ_APP_ID";

    public static void shareFromJson(String shareJson, Context context) {
        // Each method first offers the call to the patch proxy; if the proxy handles it, the
        // method returns without sharing anything.
        if (PatchProxy.proxy(new Object[]{shareJson, context}, null, changeQuickRedirect, true, 14707, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        final JSONObject shareObject = JSON.parseObject(shareJson);
        ShareUrlText shareText = JSON.toJavaObject(shareObject, ShareUrlText.class);

        if (null != shareText) {
            final int shareType = shareText.shareType;

            // Example: shareType 0 with an empty imgUrl takes the drawable-file branch, and
            // shareType 1 with an imgUrl starting with "http" goes to shareUrl. Any other
            // shareType does nothing.
            switch (shareType) {
                //分享链接
                case 0:
                    if (StringUtils.isNotEmpty(shareText.imgUrl)) {
                        shareUrl(context, shareText);
                    } else {
                        File bPic = null;
                        try {
                            // Any failure while decoding or saving the drawable is swallowed. bPic
                            // then stays null, so the share goes out with a null image path.
                            bPic = saveBitmapToFile(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
                                    shareText.drawbaleId));
                        } catch (Exception e) {

                        }
                        String path = null;
                        if (bPic != null) {
                            path = bPic.getAbsolutePath();
                        }
                        ElongShareQQUtil shareQQUtil = new ElongShareQQUtil();
                        shareQQUtil.shareToQQWithImage(context, shareText.title, shareText.desc, path, shareText.link);
                    }
                    break;
                //分享图片
                case 1:
                    if (!HotelUtils.isEmptyString(shareText.imgUrl)) {
                        // Remote images keep the title, description and link. Any other non-empty
                        // value is treated as a local path and shared as an image only.
                        if (shareText.imgUrl.startsWith("http")) {
                            shareUrl(context, shareText);
                        } else {
                            shareImageUrl(context, shareText.imgUrl.toString());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static void shareUrl(Context context, ShareUrlText shareText) {
        if (PatchProxy.proxy(new Object[]{context, shareText}, null, changeQuickRedirect, true, 14710, new Class[]{Context.class, ShareUrlText.class}, Void.TYPE).isSupported) {
            return;
        }
        ElongShareQQUtil shareQQUtil = new ElongShareQQUtil();
        // imgUrl is passed unchanged, so it may be a remote URL or a local file path, depending on
        // the caller.
        shareQQUtil.shareToQQWithImage(context, shareText.title, shareText.desc, shareText.imgUrl, shareText.link);
    }

    public static void shareImageUrl(Context context, String drawablePath) {
        if (PatchProxy.proxy(new Object[]{context, drawablePath}, null, changeQuickRedirect, true, 14709, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ElongShareQQUtil shareQQUtil = new ElongShareQQUtil();
        shareQQUtil.shareToQQWithImage(context, null, null, drawablePath, null);
    }

    public static void shareText(String text, Context context) {
        if (PatchProxy.proxy(new Object[]{text, context}, null, changeQuickRedirect, true, 14708, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ElongShareQQUtil shareQQUtil = new ElongShareQQUtil();
        // Only the description carries the text. Title and image are null, and the link is a
        // single space.
        shareQQUtil.shareToQQWithImage(context, null, text, null, " ");
    }

    public static File saveBitmapToFile(Bitmap bitmap) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 14711, new Class[]{Bitmap.class}, File.class);

        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        // Every call passes the same file name, "share_icon.png", to the helper and returns
        // whatever File the helper gives back.
        return ElongShareQQUtil.saveBitmap(bitmap, "share_icon.png");
    }

}
