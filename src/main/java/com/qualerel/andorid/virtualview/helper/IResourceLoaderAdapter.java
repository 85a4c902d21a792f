package com.qualerel.andorid.virtualview.helper;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;

/**
 * Loading backend that ResourceLoader forwards to. Every outcome comes back through the given
 * ResourceLoader.Listener, not a return value.
 */
public interface IResourceLoaderAdapter {

    /**
     * 加载一个动态资源
     *
     * @param url           源
     * @param loaderContext 原生View上下文
     * @param listener      结果回调
     */
    void loadAnimPic(String url, ViewBase loaderContext, ResourceLoader.Listener listener);

    /**
     * 加载一个动态资源
     *
     * @param url      源
     * @param listener 结果回调
     */
    void loadAnimPic(String url, ResourceLoader.Listener listener);

    /**
     * 加载一个视频
     *
     * @param url      源
     * @param listener 结果回调
     */
    void loadVideo(String url, ResourceLoader.Listener listener);
}
