/*
 * Builds analytics events for the hotel order fill-in page and passes each to HotelTCTrackTools.
 * Each method that reports an event creates a fresh HotelTrackEntity, sets a category from
 * HotelTrackConstants and usually a label, and may pack extra fields into a fastjson JSONObject
 * stored as the entity's value string. It then calls a view, show or click method of
 * HotelTCTrackTools. Data is read from the activity's public fields, its getters and
 * HotelOrderSubmitParam, and nothing is kept between calls. Three methods join the caller's set of
 * visible module tags with '&' in the same way.
 */
package com.fenvadex.module.hotel.track;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelcontainer.utils.HotelCacheUtils;
import com.velralio.base.utils.LogUtil;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.entity.EntitlementCloudInfo;
import com.fenvadex.module.hotel.entity.GenerateHotelOrderResp;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.ProductVouchPrepayRuleResp;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.entity.TCHotelAtmosphere;
import com.fenvadex.module.hotel.utils.DateTimeUtils;
import com.fenvadex.module.hotel.utils.StringUtils;

import java.util.List;
import java.util.Set;

public class HotelOrderFillInTrackModule {

    /**
     * Sends a view event with no value payload and isConvertMvt set to true, the same flag also
     * set by trackFillPageEvent's non-global branch, trackOrderSubmitClick and
     * trackCustomLabelEvent.
     */
    public static void trackPageEntry(Activity activity) {
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "任务进度模块";
        entity.isConvertMvt = true;
        HotelTCTrackTools.trackViewEntityWithActivity(activity, entity);
    }

    /**
     * Sends a show event under createOrderPage, with the order number as orderId and the stay
     * dates as JSON value. hotelOrderResp and mSubmitParams are dereferenced without checks, so
     * both must be non-null.
     */
    public static void trackOrderSubmitted(HotelOrderActivity activity, GenerateHotelOrderResp hotelOrderResp, HotelOrderSubmitParam mSubmitParams) {
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.createOrderPage;
        // Concatenating with an empty string turns getOrderNo() into a String whatever its type; a
        // null reference would be sent as the text "null".
        entity.orderId = "" + hotelOrderResp.getOrderNo();
        JSONObject value = new JSONObject();

        value.put("checkin", mSubmitParams.getArriveDate());
        value.put("checkout", mSubmitParams.getLeaveDate());
        entity.value = value.toJSONString();
        entity.rId = mSubmitParams.HotelId;
        entity.rName = mSubmitParams.HotelName;
        entity.rCityId = mSubmitParams.cityId;
        entity.rCity = mSubmitParams.CityName;
        HotelTCTrackTools.trackShowEntityWithActivity(activity, entity);
    }

    //创建单
    public static void trackOrderCreated(HotelOrderActivity hotelOrderActivity, HotelOrderSubmitParam submitParam, Set<String> visibleModules, int userScrollHeight) {
        // Collects the order-creation payload: stay dates, night count, room, hotel, total price,
        // cancel rule, discount and favourite flags. submitParam and its RoomInfo must be
        // non-null.
        JSONObject value = new JSONObject();
        value.put("checkin", submitParam.getArriveDate());
        value.put("checkout", submitParam.getLeaveDate());
        // The night count is derived from the public LeaveDate and ArriveDate fields, passed in
        // that order, while checkin and checkout above come from the getters.
        value.put("checkinDays", DateTimeUtils.getDaysBetween(submitParam.LeaveDate, submitParam.ArriveDate));
        value.put("mRoomid", submitParam.getRoomTypeId());
        value.put("shotelid", submitParam.getHotelId());
        value.put("shotelName", submitParam.HotelName);
        value.put("roomName", submitParam.getRoomTypeName());
        value.put("price", submitParam.getTotalPrice());
        value.put("cancelRule", submitParam.newCancelRuleDesc);
        // Sent as a boolean that is true only when the discount percent is above zero, so 0 and
        // negative values both give false.
        value.put("isShowowDiscount", submitParam.RoomInfo.getDiscountPercent() > 0);
        value.put("collectionHotel", submitParam.isCollection);
        value.put("cityid", submitParam.cityId);
        // Coupon keys are added only when a coupon exists and its right id is non-empty; otherwise
        // bonusid and bonusSumNum are absent from the JSON rather than empty.
        if (null != submitParam.roomCouponInfo && !TextUtils.isEmpty(submitParam.roomCouponInfo.roomTicketRightId)) {
            value.put("bonusid", submitParam.roomCouponInfo.roomTicketRightId);
            value.put("bonusSumNum", submitParam.roomCouponInfo.deductionMoney);
        }
        // Joins tags in the set's iteration order with '&' between them and none after the last:
        // {"a","b","c"} gives "a&b&c", one tag gives "a", an empty set gives "".
        StringBuilder browseRecord = new StringBuilder();
        int index = 0;
        for (String tag : visibleModules) {
            if (index < visibleModules.size() - 1) {
                browseRecord.append(tag).append("&");
            } else {
                browseRecord.append(tag);
            }
            index++;
        }
        value.put("browseRecord", browseRecord.toString());
        value.put("browseHeight", userScrollHeight);//浏览高度

        // Both flags go out as the ints 1 or 0, read from the activity at call time.
        value.put("tenGiveOne", hotelOrderActivity.isBuyTenGetOneSelect ? 1 : 0);//是否选中满十赠一
        value.put("isfreebenefits", hotelOrderActivity.isCheckFreeRoom() ? 1 : 0);
        value.put("EntitlementZeroMileage", hotelOrderActivity.memberLevel);

        // Added only when the whole chain from vouchPrepayRuleResp to the info list is non-null.
        // Only entries of type 1 add their entitlement type, each followed by a comma, so types 3
        // and 5 give "3,5," and no match gives "".
        ProductVouchPrepayRuleResp vouchPrepayRuleResp = hotelOrderActivity.vouchPrepayRuleResp;
        if (vouchPrepayRuleResp != null && vouchPrepayRuleResp.getEntitlementCloudRes() != null && vouchPrepayRuleResp.getEntitlementCloudRes().getEntitlementCloudInfo() != null) {
            List<EntitlementCloudInfo> entitlementCloudInfo = vouchPrepayRuleResp.getEntitlementCloudRes().getEntitlementCloudInfo();
            StringBuilder value1 = new StringBuilder();
            for (EntitlementCloudInfo info : entitlementCloudInfo) {
                if (info.getType() == 1) {
                    value1.append(info.getEntitlementType()).append(",");
                }
            }
            value.put("tcelentitlement", value1.toString());
        }

        // Reported as a click event, not a show event, with hotel id and name but no city fields.
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.rId = submitParam.getHotelId();//酒店id
        entity.rName = submitParam.HotelName;//酒店名称
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "创建单";
        entity.value = value.toJSONString();
        HotelTCTrackTools.trackClickEntityWithActivityPage(hotelOrderActivity, entity);

    }

    /**
     * 发票布局item
     */
    public static void trackHotelInfoClick(HotelOrderActivity parent) {
        // getHotelOrderSumitParam() is called twice, for id and name, and must return non-null
        // each time.
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = HotelTrackConstants.domesticHotelFillInPage;
        trackEntity.rId = parent.getHotelOrderSumitParam().getHotelId();
        trackEntity.rName = parent.getHotelOrderSumitParam().HotelName;
        trackEntity.label = "发票开具说明";
        HotelTCTrackTools.trackClickEntityWithActivityPage(parent, trackEntity);
    }


    public static void trackFillPageEvent(HotelOrderActivity activity, HotelOrderSubmitParam mSubmitParams, boolean isGlobal) {
        JSONObject value = new JSONObject();
        HotelTrackEntity entity = new HotelTrackEntity();

        // PerReco takes the cached search switch; the two activity flags go out as 1 or 0.
        value.put("PerReco", HotelCacheUtils.getSearchSwitch());
        value.put("iscontinue", activity.isContinueLive() ? 1 : 0);//iscontinue是否选中续住
        value.put("ishighrefund", activity.hotelOrderDataManager.isDirectPay ? 1 : 0);//高退标识
        entity.value = value.toJSONString();
        entity.rCityId = mSubmitParams.cityId;
        entity.rCity = mSubmitParams.CityName;

        // isGlobal picks the category: true uses domesticFillInPage without isConvertMvt, false
        // uses domesticHotelFillInPage with it. Both send the same value and city as a show event.
        if (isGlobal) {
            entity.category = HotelTrackConstants.domesticFillInPage;
            HotelTCTrackTools.trackShowEntityWithActivity(activity, entity);
        } else {
            entity.category = HotelTrackConstants.domesticHotelFillInPage;
            entity.isConvertMvt = true;
            HotelTCTrackTools.trackShowEntityWithActivity(activity, entity);

        }
    }

    /**
     * This and the next two methods each send a label-only click under the fill-in page category,
     * with no value or hotel fields.
     */
    public static void trackFeatureClick(Activity activity) {
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "满10赠1说明";
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity);
    }

    public static void trackBenefitsDescriptionClick(Activity activity) {
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "权益说明文案";
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity);
    }

    /**
     * Carries no selection state; trackEnterpriseBenefitCheck sends isBuyTenGetOneSelect under a
     * different label.
     */
    public static void trackCheckboxSelect(Activity activity) {
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "勾选满十赠一权益";
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity);
    }

    /**
     * The enterprise benefit of the promotion list ticked (selected 1) or unticked (0); the page
     * keeps the choice in isBuyTenGetOneSelect.
     */
    public static void trackEnterpriseBenefitCheck(HotelOrderActivity activity) {
        JSONObject value = new JSONObject();
        // Reflects the flag at call time, so calling after the flag changes records the new state.
        value.put("select", activity.isBuyTenGetOneSelect ? 1 : 0);
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "勾选企业权益";
        entity.value = value.toJSONString();
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity);
    }

    public static void trackOrderSubmitClick(HotelOrderActivity activity, boolean freeMileageEntitlement, double recordTime, Set<String> visibleModules, int userScrollHeight, String payWayStr) {
        // Builds the submit-click payload from the parameters and many activity fields. Several
        // keys appear only under conditions, so consumers must treat them as optional.
        JSONObject value = new JSONObject();
        HotelTrackEntity entity = new HotelTrackEntity();
        //是否选中权益免费里程
        value.put("isfreebenefits", freeMileageEntitlement ? "是" : "否");
        // tenGiveOne is sent only together with a non-empty experience member level.
        if (!TextUtils.isEmpty(activity.getExperienceMemberLevel())) {
            value.put("tiyankatype", activity.getExperienceMemberLevel());
            value.put("tenGiveOne", activity.isBuyTenGetOneSelect ? 1 : 0);//是否选中满十赠一
        }
        value.put("time", recordTime);
        //花呗分期
        if (activity.huabeiInstalmentInfo != null) {
            value.put("AntCreditPayType", activity.huabeiInstalmentInfo.isInterestFree ? 1 : 0);//值为1 支持花呗免息；为0，不支持花呗免息
        }
        Room roomInfo = activity.getHotelOrderSumitParam().RoomInfo;
        // uptype needs upgrade mode on and room upgrade info present; upgrade type 1 gives "3",
        // any other type gives "1".
        if (activity.upgradeRecommendFunction != null && activity.upgradeRecommendFunction.isUpgradeMode) {
            if (null != roomInfo && null != roomInfo.getRoomUpgradeRecInfo()) {
                value.put("uptype", roomInfo.getRoomUpgradeRecInfo().getRoomUpgradeType() == 1 ? "3" : "1");
            }
        }

        // roomCategory is copied as an int only when the room group's popup JSON contains
        // featureRoomTypeFlag.
        if (null != roomInfo && null != roomInfo.getRoomGroupInfo()){
            JSONObject jsonObject = roomInfo.getRoomGroupInfo().getRoomTypePopUpInfo();
            if (null != jsonObject && jsonObject.containsKey("featureRoomTypeFlag")){
                value.put("roomCategory", jsonObject.getInteger("featureRoomTypeFlag").intValue());
            }
        }
        // Same '&' join as in trackOrderCreated, but the keys here are Browserecord and
        // Browseheight, spelled differently from browseRecord and browseHeight there.
        StringBuffer sb = new StringBuffer();
        int index = 0;
        for (String tag : visibleModules) {
            if (index < visibleModules.size() - 1) {
                sb.append(tag).append("&");
            } else {
                sb.append(tag);
            }
            index++;
        }
        value.put("Browserecord", sb.toString());
        value.put("Browseheight", userScrollHeight);
        // Overwritten below when isMileagReduce is set, since JSONObject.put replaces an existing
        // key's value with bargainAmount as a double.
        value.put("mileageDeductionNum", activity.mileageDeductionNum);
        value.put("iscontinue", activity.isContinueLive() ? 1 : 0);
        //支付方式埋点 先住后付or免担保金
        if (activity.isCreditPay || activity.hotelOrderDataManager.isShowPromotion) {
            String paytype = activity.isCreditPay ? "先住后付" : "免担保金";
            value.put("Payment type", paytype);
        }
        // payWayStr is recorded only with isNewPayModule set; otherwise the parameter is ignored.
        if (activity.isNewPayModule) {
            value.put("pay", payWayStr);
        }
        value.put("ishighrefund", activity.hotelOrderDataManager.isDirectPay ? 1 : 0);//高退标识
        // isCertified is 1 or 0 from isFirstLoad when isClickNoShare is set, and -1 otherwise, so
        // -1 marks the unset case.
        if (activity.hotelOrderDataManager.isClickNoShare) {
            value.put("isCertified", activity.hotelOrderDataManager.isFirstLoad ? 1 : 0);
        } else {
            value.put("isCertified", -1);
        }
        if (activity.isMileagReduce) {
            value.put("mileageDeductionNum", activity.hotelOrderDataManager.bargainAmount.doubleValue());
        }
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "提交订单";
        entity.value = value.toJSONString();
        entity.isConvertMvt = true;
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity);
    }

    public static void trackCustomLabelEvent(HotelOrderActivity activity, String label, Set<String> visibleModules, int userScrollHeight) {
        // Click event whose label is chosen by the caller, carrying only the browse record and
        // scroll height.
        JSONObject value = new JSONObject();
        //构建已被浏览模型key
        StringBuffer sb = new StringBuffer();
        int index = 0;
        for (String tag : visibleModules) {
            if (index < visibleModules.size() - 1) {
                sb.append(tag).append("&");
            } else {
                sb.append(tag);
            }
            index++;
        }
        value.put("Browserecord", sb.toString());
        value.put("Browseheight", userScrollHeight);
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = label;
        entity.value = value.toJSONString();
        entity.isConvertMvt = true;
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity);
    }

    /**
     * 权益大促氛围展示
     */
    public static void trackAtmosphereShow(HotelOrderActivity activity, HotelOrderSubmitParam mSubmitParams, TCHotelAtmosphere tcHotelAtmosphere) {
        // Returns without tracking when activity or mSubmitParams is null; tcHotelAtmosphere may
        // be null.
        if (activity == null || mSubmitParams == null) return;
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = HotelTrackConstants.domesticHotelFillInPage;
        entity.label = "大促氛围";
        entity.leadlabel = "大促氛围";
        entity.rCityId = mSubmitParams.cityId;
        entity.rCity = mSubmitParams.CityName;
        JSONObject jsonObject = new JSONObject();
        // activityId and activityCode are always present, as "" when the atmosphere is null or the
        // field empty, so the payload keeps a fixed shape.
        if (tcHotelAtmosphere != null && StringUtils.isNotEmpty(tcHotelAtmosphere.activityId)) {
            jsonObject.put("activityId", tcHotelAtmosphere.activityId);
        } else {
            jsonObject.put("activityId", "");
        }
        if (tcHotelAtmosphere != null && StringUtils.isNotEmpty(tcHotelAtmosphere.activityCode)) {
            jsonObject.put("activityCode", tcHotelAtmosphere.activityCode);
        } else {
            jsonObject.put("activityCode", "");
        }
        entity.value = jsonObject.toJSONString();
        // Logs the exact JSON string that is sent.
        LogUtil.log("Record View Order Fill Middle Show Value -> " + jsonObject.toJSONString());
        HotelTCTrackTools.trackViewEntityWithActivity(activity, entity);
    }
}
