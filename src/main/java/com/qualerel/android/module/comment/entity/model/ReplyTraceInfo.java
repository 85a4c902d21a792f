/*
 * Builds tracking strings for reply actions by putting the page flag and project tag into a
 * template, then sends them as a tracking event. getRealStr takes a template argument or falls
 * back to the stored traceFormat, and it turns missing fields into empty strings. sendReplyEvent
 * passes a non-empty result to Track under event id a_1079.
 */
package com.qualerel.android.module.comment.entity.model;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.comment.R;
import com.qualerel.track.Track;
import com.qualerel.utils.LogCat;

import java.io.Serializable;

/**
 * 评论回复trace信息
 */
public class ReplyTraceInfo implements Serializable {

    /**
     * These are the values for pageFlag, and they mark which screen a reply action came from.
     */
    public static final String PAGE_FLAG_LIST = "1";
    public static final String PAGE_FLAG_PERSONAL_CENTER = "2";
    public static final String PAGE_FLAG_DETAILS = "3";
    public static final int TRACE_TAG_ID = R.id.tag_reply_details;//回复的tag id
    public static final String REPLY_COMMON = "huifu_pageFlag_projectTag";//回复
    public static final String REPLY_DELETE = "huifu_delete_pageFlag_projectTag";//删除
    public static final String REPLY_SELF = "huifu_self_pageFlag_projectTag";//自我回复
    public static final String REPLY_OTHER = "huifu_other_pageFlag_projectTag";//回复别人
    public static final String SHOW_MORE = "chakangengduohuifu_pageFlag_projectTag";//查看更多回复
    public static final String SHOW_LESS = "shouqigengduohuifu_pageFlag_projectTag";//收起更多回复
    public static final String REPLY_DETAIL_BOTTOM = "bottomenter_projectTag";//评论页面底部
    public static final String REPLY_EVENT_ID = "a_1079";//回复埋点事件id
    public static ChangeQuickRedirect changeQuickRedirect;
    public String pageFlag;
    public String productId;
    public String projectTag;
    public String traceFormat;//跟随回复的trace字段

    public String getRealStr(String traceFormat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{traceFormat}, this, changeQuickRedirect, false, 21244, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String temp = traceFormat;
        // An empty argument falls back to the stored traceFormat. If both are empty there is no
        // template, and null is returned.
        if (TextUtils.isEmpty(temp)) {
            temp = this.traceFormat;
        }
        if (TextUtils.isEmpty(temp)) {
            return null;
        }
        // Each missing field is logged and then set to an empty string on this object. The change
        // persists, so later calls neither log it again nor see null.
        if (TextUtils.isEmpty(pageFlag)) {
            LogCat.error("wrn reply", "productId:" + productId + " pageFlag:" + pageFlag + " projectTag:" + projectTag);
            pageFlag = "";
        }
        if (TextUtils.isEmpty(productId)) {
            LogCat.error("wrn reply", "productId:" + productId + " pageFlag:" + pageFlag + " projectTag:" + projectTag);
            productId = "";
        }
        if (TextUtils.isEmpty(projectTag)) {
            LogCat.error("wrn reply", "productId:" + productId + " pageFlag:" + pageFlag + " projectTag:" + projectTag);
            projectTag = "";
        }
        // Each placeholder word is replaced wherever it occurs. For example, REPLY_COMMON with
        // pageFlag "1" and projectTag "hotel" gives "huifu_1_hotel", and an empty tag gives
        // "huifu_1_".
        return temp.replaceAll("pageFlag", pageFlag).replaceAll("projectTag", projectTag);
    }

    /**
     * 回复事件
     */
    public void sendReplyEvent(Activity mActivity, String tempTrace) {
        if (PatchProxy.proxy(new Object[]{mActivity, tempTrace}, this, changeQuickRedirect, false, 21245, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String realStr = getRealStr(tempTrace);
        // A null or empty result means there is no template, so no event is sent.
        if (TextUtils.isEmpty(realStr)) {
            return;
        }
        Track.getInstance(mActivity).trackActivity(mActivity, REPLY_EVENT_ID, realStr);
    }
}
