/*
 * Accepts a file whose lower-cased name ends with one of the listed suffixes. Matching ignores
 * case, so PHOTO.JPG passes, and only the name is examined, never the contents.
 */
package com.qualerel.photo.filter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 根据后缀名过滤
 */
public class ImageExtensionNameFilter implements ImageFileFilter {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Suffixes are matched exactly as written using endsWith; a name is accepted at the first
     * entry it ends with.
     */
    private static final String[] EXTENSIONS = new String[]{".jpg", ".png", ".bmp", "jpeg", ".gif", ".tif", ".heic", ".heif"};

    @Override
    public boolean accept(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 34947,
                new Class[]{File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String name = file.getName().toLowerCase();
        for (String extension : EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }

        return false;
    }
}
