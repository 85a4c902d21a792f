package com.qualerel.android.module.comment.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.track.Track;

/**
 * 点评页面埋点工具
 */
public class CommentTrackTool {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打开页面
     */
    public static final String PAGE_LOAD = "dppage_load";
    /**
     * 打开页面，标签
     */
    public static final String PAGE_LABEL_LOAD = "dppage_labload";
    /**
     * 选标签
     */
    public static final String PAGE_SEL = "dppage_sel";
    /**
     * 点赞
     */
    public static final String PAGE_ZAN = "dppage_zan";
    /**
     * 查看大图
     */
    public static final String PAGE_PIC = "dppage_pic";

    public static String pageTrackCode;

    /**
     * 页面埋点接口
     *
     * @param context        context
     * @param trackType      埋点类型
     * @param eventLabel     事件id
     * @param trackVerticals 维度key value
     */
    public static void trackPageEvent(final Context context, final String trackType, final String eventLabel, final String[] trackVerticals) {
        // Sends an event only when TrackTool maps trackType to a non-empty code, so unknown types
        // are silently dropped. The context must be an Activity because of the cast.
        // trackVerticals are joined by Track.joinArray.
        if (PatchProxy.proxy(new Object[]{context, trackType, eventLabel, trackVerticals}, null, changeQuickRedirect, true, 21454, new Class[]{Context.class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        String trackCode = TrackTool.getTrackCode(trackType);
        if (!TextUtils.isEmpty(trackCode)) {
            Track.getInstance(context).trackActivityEvent((Activity) context, trackCode, "6", eventLabel, Track.joinArray(trackVerticals));
        }
    }

}
