/*
 * Models a startup advertisement as plain string fields for its image, video, schedule, redirect
 * and tracking data, plus an optional EventItem holding impression URLs. The single behavior,
 * createADEventEntity, turns that data into an ADRequestHelper.ADEventEntity for reporting an
 * impression. The entity is built only when eventTag carries at least one impression URL, so
 * callers must handle a null result.
 */
package com.qualerel.android.module.setting.entity.obj;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.ADRequestHelper;
import com.qualerel.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 冷启动广告实体类
 *
 */
public class Coie implements Serializable {
    /**
     * Handed to the PatchProxy.proxy call in createADEventEntity; the Robust hotfix framework
     * checks it to decide whether a patch replaces that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	public String imageUrl;
    public String imageShowEvent;
    public String imageClickEvent;
    public String stayTime;
    public String movieUrl;
    public String movieShowEvent;
    public String movieClickEvent;
    public String startDate;
    public String endDate;
    public String canShake;
    public String bottomHeight;
    public String redirectUrl;
    public String breathStatus;
    public String redirectName;
    public String posId;
    public String markId;
    public String md5Url;
    public String showLimitCount;
    public String dspCode;
    public String macroReplace;
    public EventItem eventTag;

    public static String TAG_SHOW = "1";//展示
    public static String TAG_CLICK = "2";//点击
    public static String TAG_CLOSE = "3";//关闭


    public ADRequestHelper.ADEventEntity createADEventEntity() {
        // When a hot patch is installed for this method, its result is returned and none of the
        // code below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27594, new Class[0],
                ADRequestHelper.ADEventEntity.class);
        if (result.isSupported) {
            return (ADRequestHelper.ADEventEntity) result.result;
        }
        // Null when eventTag is missing or its impressionUrls list is empty, because there is
        // nothing to report. Example: eventTag with an empty list gives null, not an entity with
        // no URLs.
        if (eventTag != null && !ListUtils.isEmpty(eventTag.impressionUrls)) {
            ADRequestHelper.ADEventEntity adEventEntity = new ADRequestHelper.ADEventEntity();
            adEventEntity.label = posId;
            // The literal "1" has the same value as TAG_SHOW, so the event is always reported as a
            // show.
            adEventEntity.eventAction = "1";
            adEventEntity.category = "outAD";
            adEventEntity.adEntity = new ADRequestHelper.ADEntity();
            adEventEntity.adEntity.action = markId;
            adEventEntity.adEntity.type = dspCode;
            // The event uses the same list object as impressionUrls, so later changes to one show
            // up in the other.
            adEventEntity.adEntity.urls = eventTag.impressionUrls;
            return adEventEntity;
        }
        return null;
    }

    public static class EventItem implements Serializable {
        public String category;
        public String eventId;
        public String eventParameter;
        /**
         * Impression tracking URLs that createADEventEntity needs to be non-empty.
         */
        public ArrayList<String> impressionUrls;
    }
}
