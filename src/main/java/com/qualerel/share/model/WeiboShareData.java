/*
 * Holds text, a jump link and an image, and turns them into CheckEmptyShareParams. The layout
 * depends on a ShareSDK platform lookup: if the platform is present with a valid client, the link
 * is appended to the text; otherwise text and URL are set separately. Note that create() takes its
 * arguments in the order text, jumpUrl, picUrl.
 */
package com.qualerel.share.model;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiboShareData {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String jumpUrl;
    public String text;
    public String imageUrl;

    public WeiboShareData() {
    }

    /**
     * data must not be null, since its fields are read directly.
     */
    public static Platform.ShareParams toShareParams(WeiboShareData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 36280,
                new Class[]{WeiboShareData.class}, Platform.ShareParams.class);
        if (result.isSupported) {
            return (Platform.ShareParams) result.result;
        }
        CheckEmptyShareParams params = new CheckEmptyShareParams();
        Platform platform = ShareSDK.getPlatform("");
        if (platform != null && platform.isClientValid()) {
            // Plain concatenation with no separator: text "hi" and jumpUrl "L" give "hiL". A null
            // field turns into "null", so a null jumpUrl gives "hinull", which is not blank and is
            // kept.
            params.setText(data.text + data.jumpUrl);
        } else {
            params.setText(data.text);
            // On this branch the link goes into its own field, and a blank link is dropped.
            params.setUrl(data.jumpUrl);
        }

        if (data.imageUrl != null && (data.imageUrl.startsWith("http://") || data.imageUrl.startsWith("https://"))) {
            params.setImageUrl(data.imageUrl);
        } else {
            params.setImagePath(data.imageUrl);
        }
        return params;
    }

    /**
     * 创建数据
     *
     * @param text    分享详细文本
     * @param jumpUrl 分享的点击跳转链接
     * @param picUrl  分享图片的Url，或本地路径
     */
    public static WeiboShareData create(String text, String jumpUrl, String picUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, jumpUrl, picUrl}, null, changeQuickRedirect,
                true, 36281, new Class[]{String.class, String.class, String.class}, WeiboShareData.class);
        if (result.isSupported) {
            return (WeiboShareData) result.result;
        }
        WeiboShareData data = new WeiboShareData();
        data.jumpUrl = jumpUrl;
        data.text = text;
        data.imageUrl = picUrl;
        return data;
    }
}
