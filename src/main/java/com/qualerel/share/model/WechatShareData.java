/*
 * Collects WeChat share values (page, music, file, mini-program) and maps them into
 * CheckEmptyShareParams for WechatShareThemeImpl. create() fills title, text, image and jump URL.
 * createMiniProgram() also sets userName and path. toShareParams() sets a share type only when url
 * is set and jumpUrl is empty; otherwise the type is left for the theme to choose.
 */
package com.qualerel.share.model;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WechatShareData {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String text;
    public String imageUrl;
    public String jumpUrl;
    public String musicUrl;
    public String filePath;

    /**
     * Separate from jumpUrl, and neither create method assigns it, so it must be set directly.
     */
    public String url;
    public String userName;
    public String path;

    public WechatShareData() {
    }

    public static Platform.ShareParams toShareParams(WechatShareData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 36277,
                new Class[]{WechatShareData.class}, Platform.ShareParams.class);
        if (result.isSupported) {
            return (Platform.ShareParams) result.result;
        }

        CheckEmptyShareParams params = new CheckEmptyShareParams();
        params.setText(data.text);
        params.setTitle(data.title);
        if (data.imageUrl != null && (data.imageUrl.startsWith("http://") || data.imageUrl.startsWith("https://"))) {
            params.setImageUrl(data.imageUrl);
        } else {
            params.setImagePath(data.imageUrl);
        }
        params.setMusicUrl(data.musicUrl);
        // url is written before jumpUrl, so jumpUrl wins when both are present. For example, url
        // "a" with jumpUrl "" gives URL a and type 6, which also makes WechatShareThemeImpl skip
        // its own type choice. url "a" with jumpUrl "b" gives URL b and sets no type.
        if (!TextUtils.isEmpty(data.url)) {
            params.setUrl(data.url);
            if (TextUtils.isEmpty(data.jumpUrl)) {
                params.setShareType(6);
            }
        }
        if (!TextUtils.isEmpty(data.jumpUrl)) {
            params.setUrl(data.jumpUrl);
        }

        //小程序
        if (!TextUtils.isEmpty(data.userName)) {
            params.setWxUserName(data.userName);
        }
        if (!TextUtils.isEmpty(data.path)) {
            params.setWxPath(data.path);
        }

        //文件分享
        if (!TextUtils.isEmpty(data.filePath)) {
            params.setFilePath(data.filePath);
        }

        return params;
    }

    /**
     * 创建数据
     *
     * @param title   分享title标题
     * @param text    分享详细文本
     * @param picUrl  分享图片的Url
     * @param jumpUrl 分享的点击跳转链接
     */
    public static WechatShareData create(String title, String text, String picUrl, String jumpUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, text, picUrl, jumpUrl}, null,
                changeQuickRedirect, true, 36278, new Class[]{String.class, String.class, String.class, String.class},
                WechatShareData.class);
        if (result.isSupported) {
            return (WechatShareData) result.result;
        }
        WechatShareData data = new WechatShareData();
        data.title = title;
        data.text = text;
        data.imageUrl = picUrl;
        data.jumpUrl = jumpUrl;
        return data;
    }

    /**
     * 创建小程序数据
     *
     * @param title    分享title标题
     * @param text     分享详细文本
     * @param shareUrl 分享的网页链接Url
     * @param picUrl   分享图片的Url
     * @param userName 小程序userName
     * @param path     小程序path
     */
    public static WechatShareData createMiniProgram(String title, String text, String picUrl, String shareUrl, String userName, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, text, picUrl, shareUrl, userName, path}, null,
                changeQuickRedirect, true, 36279,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class},
                WechatShareData.class);
        if (result.isSupported) {
            return (WechatShareData) result.result;
        }

        WechatShareData data = new WechatShareData();
        data.title = title;
        data.text = text;
        data.imageUrl = picUrl;
        // shareUrl goes into jumpUrl, not url, so toShareParams sets no type. For the WeChat
        // platform, with userName and path both non-empty, WechatShareThemeImpl then picks 11.
        data.jumpUrl = shareUrl;
        data.userName = userName;
        data.path = path;
        return data;
    }
}
