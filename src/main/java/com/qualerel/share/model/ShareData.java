/*
 * A generic share payload copied field by field into CheckEmptyShareParams: title, text, image
 * URL, jumpUrl as the URL, and filePath. create() fills only the first four, so filePath stays
 * null unless it is assigned directly.
 */
package com.qualerel.share.model;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareData {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String text;
    public String imageUrl;
    public String jumpUrl;
    public String filePath;

    public ShareData() {
    }

    public static Platform.ShareParams toShareParams(ShareData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 36275,
                new Class[]{ShareData.class}, Platform.ShareParams.class);
        if (result.isSupported) {
            return (Platform.ShareParams) result.result;
        }

        CheckEmptyShareParams params = new CheckEmptyShareParams();
        params.setTitle(data.title);
        params.setText(data.text);
        // Unlike the QQ, WeChat and Weibo models, this always goes to setImageUrl, even when the
        // value is a local path.
        params.setImageUrl(data.imageUrl);
        params.setUrl(data.jumpUrl);
        // After create() this is null, and CheckEmptyShareParams skips it.
        params.setFilePath(data.filePath);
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
    public static ShareData create(String title, String text, String picUrl, String jumpUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, text, picUrl, jumpUrl}, null,
                changeQuickRedirect, true, 36276, new Class[]{String.class, String.class, String.class, String.class},
                ShareData.class);
        if (result.isSupported) {
            return (ShareData) result.result;
        }
        ShareData data = new ShareData();
        data.title = title;
        data.text = text;
        data.imageUrl = picUrl;
        data.jumpUrl = jumpUrl;
        return data;
    }
}
