/*
 * Holds the four values of a QQ share and turns them into CheckEmptyShareParams. create() only
 * fills the fields. toShareParams() routes the image as remote or local and adds text, title and
 * title URL only when a jump URL is present.
 */
package com.qualerel.share.model;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QQShareData {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String text;
    public String imageUrl;
    public String jumpUrl;

    public QQShareData() {
    }

    /**
     * data must not be null, since its fields are read directly.
     */
    public static Platform.ShareParams toShareParams(QQShareData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 36271,
                new Class[]{QQShareData.class}, Platform.ShareParams.class);
        if (result.isSupported) {
            return (Platform.ShareParams) result.result;
        }
        CheckEmptyShareParams params = new CheckEmptyShareParams();

        if (data.imageUrl != null && (data.imageUrl.startsWith("http://") || data.imageUrl.startsWith("https://"))) {
            params.setImageUrl(data.imageUrl);
        } else {
            params.setImagePath(data.imageUrl);
        }
        // Without a jump URL, title and text are not set at all, so the params carry only the
        // image.
        if (!TextUtils.isEmpty(data.jumpUrl)) {
            params.setText(data.text);
            params.setTitle(data.title);
            params.setTitleUrl(data.jumpUrl);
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
    public static QQShareData create(String title, String text, String picUrl, String jumpUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, text, picUrl, jumpUrl}, null,
                changeQuickRedirect, true, 36272, new Class[]{String.class, String.class, String.class, String.class},
                QQShareData.class);
        if (result.isSupported) {
            return (QQShareData) result.result;
        }
        QQShareData qqData = new QQShareData();
        qqData.title = title;
        qqData.text = text;
        qqData.imageUrl = picUrl;
        qqData.jumpUrl = jumpUrl;
        return qqData;
    }
}
