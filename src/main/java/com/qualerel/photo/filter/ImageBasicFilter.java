/*
 * Accepts an image file through two stacked checks: size via ImageValidSizeFilter, then the name
 * suffix via ImageExtensionNameFilter. It returns false at the first check that fails, and
 * ImageActualFilter builds on it to add a content check.
 */
package com.qualerel.photo.filter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 过滤图片基类
 * （主要是文件大小&文件后缀名）
 */
public class ImageBasicFilter implements ImageFileFilter {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both delegate filters are created once per instance and reused for every file checked.
     */
    private final ImageFileFilter sizeFilter = new ImageValidSizeFilter();
    private final ImageFileFilter extensionFilter = new ImageExtensionNameFilter();

    @Override
    public boolean accept(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 34944,
                new Class[]{File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The extension check runs only for files that pass the size check.
        if (!sizeFilter.accept(file)) {
            return false;
        }

        return extensionFilter.accept(file);
    }
}
