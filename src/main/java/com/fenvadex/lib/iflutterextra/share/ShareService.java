package com.fenvadex.lib.iflutterextra.share;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

import com.qualerel.share.IShareActionListener;
import com.qualerel.share.ShareExtraConfig;
import com.qualerel.share.model.ShareData;

/**
 * There are two share paths. One pulls content from a CustomContentListener. The other takes
 * prepared ShareData and a ShareSDK PlatformActionListener.
 */
public interface ShareService {
    /**
     * 分享内容，分享内容由回调提供
     * @param context 上下文
     * @param callback 分享回调函数
     */
    void share(Context context, CustomContentListener callback);

    /**
     * 显示分享菜单界面
     * @param context 上下文
     * @param title 分享内容标题
     * @param content 分享内容
     * @param imageURL 分享内容中的图片
     * @param targetUrl 分享内容的URL
     * @param shareActionListener 选中了某个分享菜单时，响应动作的回调函数
     */
    void showShareMenu(Context context, String title, String content, String imageURL, String targetUrl,final IShareActionListener shareActionListener);

    /**
     * @param context 分享环境的上下文
     * @param shareData 分享内容
     * @param shareExtraConfig 分享控制参数
     * @param listener 分享结果的回调函数
     */
    void share(Context context, ShareData shareData, ShareExtraConfig shareExtraConfig,
               PlatformActionListener listener);
}
