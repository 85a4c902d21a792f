/*
 * Assorted helpers for URLs, view snapshots, screen height, preferences and foreground state. The
 * URL helpers append channel query parameters taken from Savior, substitute *key* placeholders
 * from a map, or cut off the query string. captureViewBitmap relies on measureView to size a white
 * bitmap before drawing the view into it. getUsableHeight derives a height from display metrics,
 * the status bar and per-model offsets, while getBooleanPref and isAppFlagEnabled delegate to base
 * utilities. Each public method first asks PatchProxy and returns its result when that is
 * supported.
 */
package com.velralio.android.hotelcontainer.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.LogCat;

import java.util.Map;

/**
 * <p>
 * 文件名称：CommonUtils <br>
 * 内容摘要：通用工具<br>
 */
public class CommonUtils
{
    // 默认偏移量(px)
    public static final int DEFAULT_OFFSET = 100;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * url 中没有 if(内部来源)、of(外部渠道)、ch(渠道) 参数时追加
     *
     * @param url 地址
     * @return String
     */
    public static String appendChannelParams(String url)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2611,
                new Class[]{String.class}, String.class);
        if (result.isSupported)
        {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url))
        {
            return null;
        }

        // This is a plain substring test, so "if=" anywhere in the URL, such as inside "gif=",
        // counts as present. The appended key "_if=" itself contains "if=", so a second call adds
        // nothing; the same holds for "_of=" and "ch=".
        if (!url.contains("if="))
        {
            String innerfrom = Savior.getInstance().getInnerfrom();
            if (!TextUtils.isEmpty(innerfrom))
            {
                // The '?' test picks the separator, and after the first append the URL contains
                // '?', so later parameters use '&'. Example: "a/b" with innerfrom x, no outerfrom
                // and channel y becomes "a/b?_if=x&ch=y".
                if (url.contains("?"))
                {
                    url += "&_if=" + innerfrom;
                }
                else
                {
                    url += "?_if=" + innerfrom;
                }
            }
        }

        if (!url.contains("of="))
        {
            String outerfrom = Savior.getInstance().getOuterfrom();
            if (!TextUtils.isEmpty(outerfrom))
            {
                if (url.contains("?"))
                {
                    url += "&_of=" + outerfrom;
                }
                else
                {
                    url += "?_of=" + outerfrom;
                }
            }
        }

        if (!url.contains("ch="))
        {
            String channel = Savior.getInstance().getChannel();
            if (!TextUtils.isEmpty(channel))
            {
                if (url.contains("?"))
                {
                    url += "&ch=" + channel;
                }
                else
                {
                    url += "?ch=" + channel;
                }
            }
        }
        // Any "=%s" left in the URL collapses to "=", which leaves those parameters empty.
        // replaceAll takes a regex, but "=%s" has no special characters, so it matches literally.
        return url.contains("=%s") ? url.replaceAll("=%s", "=") : url;
    }

    /**
     * captureViewBitmap
     * <p>
     * 说明：将 view 按测量尺寸绘制到白底 Bitmap
     *
     * @return Bitmap
     */
    public static Bitmap captureViewBitmap(View view)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2607,
                new Class[]{View.class}, Bitmap.class);
        if (result.isSupported)
        {
            return (Bitmap) result.result;
        }
        int[] sizeWH = CommonUtils.measureView(view);
        int width = sizeWH[0];
        int height = sizeWH[1];

        // Bitmap.createBitmap throws when width or height is 0, so a view that measures to zero
        // size cannot be captured.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Layout must come before draw so the view and its children are positioned at the measured
        // size rather than at any earlier bounds.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    public static int[] measureView(View view)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2608,
                new Class[]{View.class}, int[].class);
        if (result.isSupported)
        {
            return (int[]) result.result;
        }
        int[] sizeWH = new int[2];

        int width = 0;
        int height = 0;
        // UNSPECIFIED in both directions lets the view report the size its content asks for, not a
        // size limited by a parent or by the screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        sizeWH[0] = width;
        sizeWH[1] = height;
        return sizeWH;
    }

    public static String replaceUrlParams(Map<String, Object> params, String url)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, url}, null, changeQuickRedirect, true, 2613,
                new Class[]{Map.class, String.class}, String.class);
        if (result.isSupported)
        {
            return (String) result.result;
        }
        // An empty url is returned as given even when params is null. With a non-empty url, params
        // must be non-null.
        if (TextUtils.isEmpty(url) || params.isEmpty())
        {
            return url;
        }

        for (Map.Entry<String, Object> param : params.entrySet())
        {
            // Every occurrence of the placeholder is replaced, and a null value becomes "".
            // Example: {city: 5, page: null} on "list?c=*city*&p=*page*" gives "list?c=5&p=", and
            // {sort: 1} on "list" gives "list?sort=1". Values are inserted without URL encoding,
            // and appended parameters follow the map's iteration order.
            if (url.contains("*" + param.getKey() + "*"))
            {
                url = url.replace("*" + param.getKey() + "*", param.getValue() != null ? param.getValue().toString() : "");
            }
            else
            {
                if (param.getValue() != null && !TextUtils.isEmpty(param.getValue().toString()))
                {
                    if (url.contains("?"))
                    {
                        url += "&" + param.getKey() + "=" + param.getValue().toString();
                    }
                    else
                    {
                        url += "?" + param.getKey() + "=" + param.getValue().toString();
                    }
                }
            }
        }

        LogCat.error("replaceUrl", url);
        return url;
    }

    public static String stripQuery(String url)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2612,
                new Class[]{String.class}, String.class);
        if (result.isSupported)
        {
            return (String) result.result;
        }
        // Keeps the text before the first '?'. A URL without '?' comes back whole, and null or
        // empty gives "" rather than null.
        return !TextUtils.isEmpty(url) ? url.split("\\?")[0] : "";
    }

    /**
     * 获取屏幕可用高度（非全屏时减去状态栏高度及机型偏移）
     *
     * @param activity activity
     */
    public static int getUsableHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2610,
                new Class[]{Activity.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Fullscreen is read from the window flag alone. When FLAG_FULLSCREEN is set, neither the
        // status bar nor any model offset is subtracted, and the full display height is returned.
        boolean statusBarHidden = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Resources resources = activity.getResources();
        int statusBarHeight = OsUtils.getStatusBarHeight(activity);
        int currentUsableAreaHeight = resources.getDisplayMetrics().heightPixels;
        float density = resources.getDisplayMetrics().density;
        if (!statusBarHidden) {
            // Example: a 1920 px display with a 60 px status bar on model M040 gives 1920 - 60 -
            // 112 = 1748. The model names are exact, case-sensitive matches, so at most one
            // adjustment applies.
            currentUsableAreaHeight -= statusBarHeight;
            if ("M351".equals(Build.MODEL)) {
                currentUsableAreaHeight -= DEFAULT_OFFSET;
            }
            if ("M040".equals(Build.MODEL)) {
                currentUsableAreaHeight -= DEFAULT_OFFSET + 12;
            }
            if ("X909T".equals(Build.MODEL)) {
                currentUsableAreaHeight += 9;
            }
        }
        return currentUsableAreaHeight;
    }

    public static boolean getBooleanPref(String prefName, boolean defaultVal)
    {
        // The boolean is boxed as a Byte of 1 or 0 only for the PatchProxy argument array; the
        // preference lookup below still gets the original boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefName, new Byte(defaultVal ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 2609, new Class[]{String.class, boolean.class}, boolean.class);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        return BasePrefUtil.getValue(prefName, defaultVal);
    }

    /**
     * app 项目内是否在前台
     */
    public static boolean isAppFlagEnabled()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2606, new Class[0],
                boolean.class);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        return BaseAppInfoUtil.isForeground();
    }
}
