/*
 * Accepts only files that exist and whose length in bytes is strictly greater than maxSize. A
 * missing file, or one of exactly maxSize bytes, is rejected; with maxSize 100, a 101-byte file
 * passes.
 */
package com.qualerel.photo.filter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 限制文件大小
 */
public class ImageLimitSizeFilter implements ImageFileFilter {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Threshold in bytes, set once by the constructor.
     */
    private long maxSize;

    public ImageLimitSizeFilter(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean accept(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 34948,
                new Class[]{File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return file.exists() && file.length() > maxSize;
    }
}
