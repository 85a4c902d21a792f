/*
 * Maps icon names and image data sent by a page to things the title bar can show.
 * getNavbarIconResId holds the one name table, and getSimpleIconResId reuses it. decodeDataImage
 * turns base64 text into a Bitmap, and both create methods pass a bitmap through toDrawable to get
 * a square Drawable sized in dp. Missing or unreadable input gives 0 or null.
 */
package com.qualerel.android.module.webapp.view.navbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.qualerel.android.serv.R;

/**
 * H5 标题栏按钮的图标: 页面传图标名, 取本地图标
 */
public class WebappNavbarIconTools {

    /**
     * These are static helpers only; the private constructor prevents instances.
     */
    private WebappNavbarIconTools() {
    }

    /**
     * 图标名(i_share, i_back ...)对应的本地图标, 没有时返回 0
     */
    public static int getNavbarIconResId(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return 0;
        }
        // Only i_share and i_back are known; any other name gives 0.
        switch (icon) {
            case "i_share":
                return R.drawable.selector_icon_navi_detail_share;
            case "i_back":
                return R.drawable.icon_back;
            default:
                return 0;
        }
    }

    /**
     * 弹出菜单项的图标名对应的本地图标, 与标题栏按钮同一套, 没有时返回 0
     */
    public static int getSimpleIconResId(String icon) {
        return getNavbarIconResId(icon);
    }

    /**
     * 页面传来的图片数据(base64, 可带 "data:image/...;base64," 前缀)解成图片, 解不出时返回 null
     */
    public static Bitmap decodeDataImage(String dataImage) {
        if (TextUtils.isEmpty(dataImage)) {
            return null;
        }
        int comma = dataImage.indexOf(',');
        // A data: prefix is cut at the first comma; text without that prefix is decoded whole,
        // even if it contains a comma.
        String data = dataImage.startsWith("data:") && comma >= 0 ? dataImage.substring(comma + 1) : dataImage;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Invalid base64 throws IllegalArgumentException, which is caught below; valid base64
            // that is not an image makes decodeByteArray return null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 图片数据(同 decodeDataImage)做成 sizeDp 见方的图标, 解不出时返回 null
     */
    public static Drawable createDataImageDrawable(Context activity, String dataImage, int sizeDp) {
        return toDrawable(activity, decodeDataImage(dataImage), sizeDp);
    }

    /**
     * 本地图片文件做成 sizeDp 见方的图标, 没有路径或读不出时返回 null
     */
    public static Drawable createFileImageDrawable(Context activity, String imagePath, int sizeDp) {
        return TextUtils.isEmpty(imagePath) ? null : toDrawable(activity, BitmapFactory.decodeFile(imagePath), sizeDp);
    }

    private static Drawable toDrawable(Context activity, Bitmap bitmap, int sizeDp) {
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        // Example: sizeDp 24 on a screen with density 3.0 gives 72 px.
        int size = Math.round(sizeDp * activity.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
