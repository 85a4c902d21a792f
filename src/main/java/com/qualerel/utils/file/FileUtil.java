/*
 * Helpers that work on file-name strings. getExtension takes the text after the last dot,
 * getImageExtension combines it with isImageFile and falls back to "jpg", and getMimeType maps a
 * name to a MIME string by substring matching against MimeType constants. Each method first calls
 * PatchProxy.proxy and returns a supported result in place of its body.
 */
package com.qualerel.utils.file;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lower-case suffixes compared with endsWith against the lower-cased name, so "PHOTO.JPG"
     * matches "jpg".
     */
    private static final String[] IMAGE_SUFFIXES = {"png", "jpg", "jpeg", "bmp", "gif", "x-icon", "webp", "tiff", "tif"};

    public static String getExtension(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 37171, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        String extension = null;

        // Uses the last dot, so "a.tar.gz" gives "gz". No dot, or a dot as the final character,
        // leaves null.
        int index = fileName.lastIndexOf('.');
        if (index > -1 && index < fileName.length() - 1) {
            extension = fileName.substring(index + 1);
            // A dot in a directory part, for example "dir.v2/file" with a "/" separator, gives
            // "v2/file", which is rejected because it contains a separator.
            if (extension.indexOf(File.separatorChar) > -1) {
                return null;
            }
        }
        return extension;
    }

    /**
     * 根据后缀推测MimeType
     */
    public static String getMimeType(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 37170, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Checks run in a fixed order and the first suffix found anywhere in the name wins, so
        // reordering can change the result for names that contain several suffixes. If nothing
        // matches, an empty string is returned rather than null.
        if (fileName.contains(MimeType.ZIP.getSuffix())) {
            return MimeType.ZIP.getMimeType();
        } else if (fileName.contains(MimeType.MP3.getSuffix())) {
            return MimeType.MP3.getMimeType();
        } else if (fileName.contains(MimeType.MP4.getSuffix())) {
            return MimeType.MP4.getMimeType();
        } else if (fileName.contains(MimeType.GIF.getSuffix())) {
            return MimeType.GIF.getMimeType();
        } else if (fileName.contains(MimeType.PNG.getSuffix())) {
            return MimeType.PNG.getMimeType();
        } else if (fileName.contains(MimeType.TXT.getSuffix())) {
            return MimeType.TXT.getMimeType();
        } else if (fileName.contains(MimeType.WEBP.getSuffix())) {
            return MimeType.WEBP.getMimeType();
        } else if (fileName.contains(MimeType.JPEG.getSuffix())) {
            return MimeType.JPEG.getMimeType();
        } else if (fileName.contains(MimeType.JPG.getSuffix())) {
            return MimeType.JPG.getMimeType();
        } else if (fileName.contains(MimeType.TTF.getSuffix())) {
            return MimeType.TTF.getMimeType();
        } else {
            return "";
        }
    }

    /**
     * 获取文件后缀,主要是图片相关
     */
    public static String getImageExtension(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 37172, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String extension = getExtension(fileName);
        // Extensions longer than four characters are refused even when listed, so "pic.x-icon"
        // gives "jpg" while "photo.webp" gives "webp". The extension is passed as the name, with
        // no MIME type.
        if (extension != null && extension.length() <= 4 && isImageFile(extension, null)) {
            return extension;
        }
        // 无法识别为图片后缀时默认使用jpg
        return "jpg";
    }

    /**
     * 是否是图片类型格式，支持MimeType和后缀同时判断
     *
     * @param fileName     文件名称
     * @param mimeTypeName MIME Type
     */
    public static boolean isImageFile(String fileName, String mimeTypeName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, mimeTypeName}, null, changeQuickRedirect, true, 37173, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The empty check comes first, so a non-empty name is needed even when mimeTypeName alone
        // would qualify.
        if (TextUtils.isEmpty(fileName)) return false;
        // A MIME type starting with "image/" decides the result without looking at the suffix.
        if (mimeTypeName != null && mimeTypeName.startsWith("image/")) {
            return true;
        }
        String lowerCaseFileName = fileName.toLowerCase();
        for (String extension : IMAGE_SUFFIXES) {
            if (lowerCaseFileName.endsWith(extension)) return true;
        }
        return false;
    }
}
