/*
 * Accepts a file only when it passes the size and extension checks of ImageBasicFilter and then
 * the header check of ImageContentTypeFilter. The cheap checks run first, so the file is opened
 * only when its name and size already qualify.
 */
package com.qualerel.photo.filter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 根据实际文件过滤
 */
public class ImageActualFilter extends ImageBasicFilter {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ImageFileFilter contentTypeFilter = new ImageContentTypeFilter();

    @Override
    public boolean accept(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 34943,
                new Class[]{File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (super.accept(file)) {
            return contentTypeFilter.accept(file);
        }
        return false;
    }
}
