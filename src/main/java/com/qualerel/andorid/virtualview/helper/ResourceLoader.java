package com.qualerel.andorid.virtualview.helper;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.qualerel.andorid.virtualview.view.image.IAnimResource;

/**
 * Forwards every call to the adapter set through setAdapter. With no adapter set, a call does
 * nothing and the listener is never called.
 */
public class ResourceLoader implements IResourceLoaderAdapter {
    private static final String logTag = "VV_ResourceLoader";
    private IResourceLoaderAdapter adapter;
    private static final ResourceLoader instance = new ResourceLoader();
    
    /**
     * 加载结果回调
     */
    public interface Listener {
        /**
         * 加载动态图片成功
         *
         * @param result 结果
         * @param url    请求源
         */
        default void onPicSuccess(IAnimResource result, String url) {
        }

        /**
         * 加载成功
         *
         * @param finalUrl 最终源
         */
        void onVideoSuccess(String finalUrl);
        
        /**
         * 加载失败
         *
         * @param ex 错误信息
         */
        default void onError(String ex) {
        }
    }
    
    /**
     * 获得资源管理器
     */
    public static ResourceLoader getInstance() {
        // Returns the one shared instance, so an adapter set through it is seen by every caller.
        return instance;
    }
    
    /**
     * 设置加载器代理
     */
    public void setAdapter(IResourceLoaderAdapter adapter) {
        this.adapter = adapter;
    }
    
    /**
     * 加载一个动态资源
     *
     * @param url      源
     * @param listener 结果回调
     */
    @Override
    public void loadAnimPic(String url, Listener listener) {
        // With no adapter, the request is dropped silently and no callback fires, not even
        // onError.
        if (adapter != null) {
            adapter.loadAnimPic(url, listener);
        }
    }
    
    /**
     * 加载一个视频
     *
     * @param url      源
     * @param listener 结果回调
     */
    @Override
    public void loadVideo(String url, Listener listener) {
        if (adapter != null) {
            adapter.loadVideo(url, listener);
        }
    }
    
    /**
     * 加载一个动态资源
     *
     * @param url           源
     * @param loaderContext 原生View上下文
     * @param listener      结果回调
     */
    @Override
    public void loadAnimPic(String url, ViewBase loaderContext, Listener listener) {
        if (adapter != null) {
            adapter.loadAnimPic(url, loaderContext, listener);
        }
    }
}
