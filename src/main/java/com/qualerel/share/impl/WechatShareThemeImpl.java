/*
 * Prepares params for a WeChat share before handing them to DirectShareThemeImpl. share() acts
 * only when the caller left the share type at 0. It then picks a type from which fields are filled
 * and may turn a local file path into a URI string. For the plain WeChat platform it can also
 * switch to a mini-program share using the params or the inherited extraConfig.
 */
package com.qualerel.share.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.share.ShareConstants;

import java.io.File;

public class WechatShareThemeImpl extends DirectShareThemeImpl {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept here so share() can compare the name against PLATFORM_WECHAT.
     */
    private String platformName;

    public WechatShareThemeImpl(String platformName) {
        super(platformName);
        this.platformName = platformName;
    }

    /**
     * Turns a local path into a URI string. On API 24 and above it gets a content URI from the
     * app's FileProvider and grants the com.tencent.mm package read access, because file URIs
     * can't be handed to another app there. Below 24 it returns a plain file URI.
     */
    private String getFileUri(Context context, String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filePath}, this, changeQuickRedirect, false,
                36253, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.qualerel.android.provider", new File(filePath));
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        return uri.toString();
    }

    @Override
    public void share(Context context, Platform.ShareParams shareParams) {
        if (PatchProxy.proxy(new Object[]{context, shareParams}, this, changeQuickRedirect, false, 36252,
                new Class[]{Context.class, Platform.ShareParams.class}, void.class).isSupported) {
            return;
        }

        // Any nonzero type means the caller already chose one. All rewriting is then skipped,
        // including the mini-program switch below.
        if (shareParams.getShareType() == 0) {
            // The checks run in this order: no image, then GIF, then URL (with music), then file,
            // then image only. For example, a GIF image with a URL set still ends up as type 9.
            if (TextUtils.isEmpty(shareParams.getImageUrl()) && TextUtils.isEmpty(shareParams.getImagePath())) {
                shareParams.setShareType(1);
            } else {
                // && binds tighter than ||, so this is true when either the URL or the path ends
                // in ".gif". The match is case-sensitive, so ".GIF" does not count.
                if (shareParams.getImageUrl() != null && shareParams.getImageUrl().endsWith(".gif")
                        || shareParams.getImagePath() != null && shareParams.getImagePath().endsWith(".gif")) {
                    shareParams.setShareType(9);
                } else {
                    // Image plus URL gives type 4. The same with a non-empty music URL becomes
                    // type 5.
                    if (!TextUtils.isEmpty(shareParams.getUrl())) {
                        shareParams.setShareType(4);
                        if (!TextUtils.isEmpty(shareParams.getMusicUrl())) {
                            shareParams.setShareType(5);
                        }
                    } else if (!TextUtils.isEmpty(shareParams.getFilePath())) {
                        // The file branch is reached only when an image is set and the URL is
                        // empty. The stored path is then replaced by the URI string.
                        shareParams.setFilePath(getFileUri(context, shareParams.getFilePath()));
                        shareParams.setShareType(8);
                    } else {
                        shareParams.setShareType(2);
                    }
                }
            }

            // This runs after the type choice, so it can override any type picked above, including
            // 1 for a share with no image.
            if (ShareConstants.PLATFORM_WECHAT.equals(platformName)) {
                // The params' own user name and path take priority. extraConfig is used only as a
                // fallback, and only when both of its fields are non-empty; they are then copied
                // into the params.
                if (!TextUtils.isEmpty(shareParams.getWxUserName()) && !TextUtils.isEmpty(shareParams.getWxPath())) {
                    shareParams.setShareType(11);
                } else if (extraConfig != null
                        && !TextUtils.isEmpty(extraConfig.userName)
                        && !TextUtils.isEmpty(extraConfig.path)) {
                    shareParams.setWxUserName(extraConfig.userName);
                    shareParams.setWxPath(extraConfig.path);
                    shareParams.setShareType(11);
                }
            }
        }

        super.share(context, shareParams);
    }

}
