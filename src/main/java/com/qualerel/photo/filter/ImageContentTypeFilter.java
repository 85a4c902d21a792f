/*
 * Judges a file an image by its leading bytes rather than its name. accept reads up to four bytes,
 * bytesToHex turns them into an upper-case hex string, and that string is matched against the
 * listed format prefixes. A failure to open or read the file, or an empty file, means rejection.
 */
package com.qualerel.photo.filter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 根据图片类型过滤
 */
public class ImageContentTypeFilter implements ImageFileFilter {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String HEADER_PREFIX_1 = "FFD8"; //JPEG 开头 (.jpg)
    private static final String HEADER_PREFIX_2 = "89504E47"; //PNG 开头 （.png)
    private static final String HEADER_PREFIX_3 = "47494638"; //GIF 开头 (.gif)
    private static final String HEADER_PREFIX_4 = "424D"; //BMP 开头 (只读取前2位字符) (.bmp)
    private static final String HEADER_PREFIX_5 = "49492A00"; //TIFF 开头 (.tif)
    private static final String HEADER_PREFIX_6 = "52494646"; //WEBP 开头(只读取前4位字符) (.webp)
    private static final String HEADER_PREFIX_7 = "00000018"; //HEIC 开头 (.heic)

    @Override
    public boolean accept(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 34945,
                new Class[]{File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Four bytes give eight hex digits, enough for the longest prefix; shorter prefixes
        // compare only the first digits.
        byte[] b = new byte[4];
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // read may fill fewer than four bytes; for a two-byte file the rest stay zero, so the
            // string still has eight digits. A result of -1 means the file is empty.
            if (is.read(b) == -1) {
                return false;
            }
            is.close();
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on every path, including after the close above; a failing close is only
            // printed, and the accept result stands.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String fileHead = bytesToHex(b);
        return fileHead != null
                && (fileHead.startsWith(HEADER_PREFIX_1)
                || fileHead.startsWith(HEADER_PREFIX_2)
                || fileHead.startsWith(HEADER_PREFIX_3)
                || fileHead.startsWith(HEADER_PREFIX_4)
                || fileHead.startsWith(HEADER_PREFIX_5)
                || fileHead.startsWith(HEADER_PREFIX_6)
                || fileHead.startsWith(HEADER_PREFIX_7));
    }

    private String bytesToHex(byte[] src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 34946,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // Null or empty input yields null, which accept treats as rejection.
        if (src == null || src.length <= 0) {
            return null;
        }

        // b & 0xFF maps a signed byte to 0–255, so toHexString gives at most two digits, and a
        // single digit gets a leading 0; for example, byte 10 gives "0a" and byte -1 gives "ff".
        for (byte b : src) {
            String hv = Integer.toHexString(b & 0xFF);
            if (hv.length() < 2) {
                builder.append(0);
            }
            builder.append(hv);
        }

        // Upper-casing lets the string match the upper-case prefix constants; for example, bytes
        // {10, -1} give "0AFF".
        return builder.toString().toUpperCase();
    }
}
