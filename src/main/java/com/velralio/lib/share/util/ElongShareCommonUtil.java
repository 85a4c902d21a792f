/*
 * Turns a loosely typed share parameter into an ElongShareCommonEntity and passes it to a share
 * UI. parseEntity yields null for unsupported input, and the fill methods copy values between the
 * default fields and the per-channel fields, writing only into empty ones. shareContent fills the
 * weixin session fields from the defaults and shares them directly. share fills the defaults from
 * the session fields and opens a share menu. Every fill method changes the entity in place and
 * ignores null.
 */
package com.velralio.lib.share.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.lib.entity.ElongShareCommonEntity;
import com.velralio.sharelibrary.ElongShareUtil;
import com.qualerel.share.IShareActionListener;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.WechatShareData;

import java.util.Map;

/**
 * 分享助手--》组件层
 */
public class ElongShareCommonUtil {

    private final static String TAG = "ElongShareCommonUtil";

    /**
     * An entity argument is returned as the same object, so later fill calls change the caller's
     * instance. String and map inputs are parsed with fastjson into a new entity. Null or any
     * other type returns null.
     */
    public static ElongShareCommonEntity parseEntity(Object commonParam) {
        ElongShareCommonEntity entity = null;
        try {
            if (commonParam instanceof ElongShareCommonEntity) {
                entity = (ElongShareCommonEntity) commonParam;
            }  else if(commonParam instanceof String) {
                entity = JSON.parseObject((String) commonParam, ElongShareCommonEntity.class);
            } else if (commonParam instanceof Map) {
                entity = JSON.parseObject(JSON.toJSONString(commonParam), ElongShareCommonEntity.class);
            } else if(commonParam instanceof JSONObject) {
                entity = JSON.parseObject(JSON.toJSONString(commonParam), ElongShareCommonEntity.class);
            }
        } catch (Exception e) {
            // A parse error is reported as null, the same result as an unsupported type.
            entity = null;
        }
        return entity;
    }

    /**
     * Reads only the default fields, so those must already be set or empty channel fields stay
     * empty. None of the five steps writes a default, so their order does not matter.
     */
    public static void fillAllFields(ElongShareCommonEntity entity) {
        fillWeixinSession(entity);
        fillWeixinMiniProgram(entity);
        fillWeixinTimeline(entity);
        fillMessageContent(entity);
        fillCopyContent(entity);
    }

    /**
     * Works in the reverse direction from the fill methods below. TextUtils.isEmpty treats null
     * and "" alike, so a null defaultTitle with weixinSessionTitle "Trip" becomes "Trip", while a
     * non-empty defaultTitle is kept.
     */
    public static void fillDefaults(ElongShareCommonEntity entity) {
        if (entity != null) {
            if (TextUtils.isEmpty(entity.defaultTitle)) {
                entity.defaultTitle = entity.weixinSessionTitle;
            }
            if (TextUtils.isEmpty(entity.defaultDescription)) {
                entity.defaultDescription = entity.weixinSessionDescription;
            }
            if (TextUtils.isEmpty(entity.defaultUrl)) {
                entity.defaultUrl = entity.weixinSessionUrl;
            }
            if (TextUtils.isEmpty(entity.defaultThumbnailImageUrl)) {
                entity.defaultThumbnailImageUrl = entity.weixinSessionThumbnailImageUrl;
            }
        }
    }

    /**
     * A session value that is already set is never overwritten, so explicit per-channel text wins
     * over the default.
     */
    public static void fillWeixinSession(ElongShareCommonEntity entity) {
        if (entity != null) {
            if (TextUtils.isEmpty(entity.weixinSessionTitle)) {
                entity.weixinSessionTitle = entity.defaultTitle;
            }
            if (TextUtils.isEmpty(entity.weixinSessionDescription)) {
                entity.weixinSessionDescription = entity.defaultDescription;
            }
            if (TextUtils.isEmpty(entity.weixinSessionUrl)) {
                entity.weixinSessionUrl = entity.defaultUrl;
            }
            if (TextUtils.isEmpty(entity.weixinSessionThumbnailImageUrl)) {
                entity.weixinSessionThumbnailImageUrl = entity.defaultThumbnailImageUrl;
            }
        }
    }

    /**
     * Uses the same rule, with defaultUrl going to the web page URL field.
     */
    public static void fillWeixinMiniProgram(ElongShareCommonEntity entity) {
        if (entity != null) {
            if (TextUtils.isEmpty(entity.weixinMiniProgramTitle)) {
                entity.weixinMiniProgramTitle = entity.defaultTitle;
            }
            if (TextUtils.isEmpty(entity.weixinMiniProgramDescription)) {
                entity.weixinMiniProgramDescription = entity.defaultDescription;
            }
            if (TextUtils.isEmpty(entity.weixinMiniProgramWebPageUrl)) {
                entity.weixinMiniProgramWebPageUrl = entity.defaultUrl;
            }
            if (TextUtils.isEmpty(entity.weixinMiniProgramThumbnailImageUrl)) {
                entity.weixinMiniProgramThumbnailImageUrl = entity.defaultThumbnailImageUrl;
            }
        }
    }

    public static void fillWeixinTimeline(ElongShareCommonEntity entity) {
        if (entity != null) {
            if (TextUtils.isEmpty(entity.weixinTimelineTitle)) {
                entity.weixinTimelineTitle = entity.defaultTitle;
            }
            if (TextUtils.isEmpty(entity.weixinTimelineDescription)) {
                entity.weixinTimelineDescription = entity.defaultDescription;
            }
            if (TextUtils.isEmpty(entity.weixinTimelineUrl)) {
                entity.weixinTimelineUrl = entity.defaultUrl;
            }
            if (TextUtils.isEmpty(entity.weixinTimelineThumbnailImageUrl)) {
                entity.weixinTimelineThumbnailImageUrl = entity.defaultThumbnailImageUrl;
            }
        }
    }

    public static void fillMessageContent(ElongShareCommonEntity entity) {
        if (entity != null) {
            if (TextUtils.isEmpty(entity.messageContent)) {
                // Message text falls back to the bare default URL, not to the title or
                // description.
                entity.messageContent = entity.defaultUrl;
            }
        }
    }

    public static void fillCopyContent(ElongShareCommonEntity entity) {
        if (entity != null) {
            if (TextUtils.isEmpty(entity.copyContent)) {
                entity.copyContent = entity.defaultUrl;
            }
        }
    }

    /**
     * Passes a null listener, so the caller gets no result callback.
     */
    public static void shareWeixin(Context context, String title, String description, String icon, String jumpUrl) {
        ShareAPIEntry.shareWechat(context, WechatShareData.create(title, description, icon, jumpUrl), null);
    }

    public static void shareContent(Activity activity, Object commonParam) {
        if (activity == null  || commonParam==null) {
            return;
        }
        ElongShareCommonEntity entity = parseEntity(commonParam);
        if(entity==null){
            return;
        }
        // fillDefaults is not run, so a parameter that carries only session values is shared as
        // given.
        fillWeixinSession(entity);
        shareWeixin(activity, entity.weixinSessionTitle, entity.weixinSessionDescription, entity.weixinSessionThumbnailImageUrl,
                entity.weixinSessionUrl);
    }

    /**
     * Unlike shareContent, this does not check context. A null commonParam still returns early
     * because parseEntity yields null for it.
     */
    public static void share(Context context, Object commonParam,IShareActionListener shareActionListener) {
        ElongShareCommonEntity entity = parseEntity(commonParam);
        if(entity==null){
            return;
        }
        // Back-fills the defaults from the session fields, because the menu receives only the
        // default title, description, thumbnail and URL.
        fillDefaults(entity);
        ElongShareUtil.getInstance().showShareMenu2(context , entity.defaultTitle , entity.defaultDescription , entity.defaultThumbnailImageUrl , entity.defaultUrl , shareActionListener);
    }

}
