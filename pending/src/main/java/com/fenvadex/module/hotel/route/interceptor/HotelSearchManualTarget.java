package com.fenvadex.module.hotel.route.interceptor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.utils.CityUtils;
import com.fenvadex.module.hotel.utils.HotelReplaceUtils;
import com.fenvadex.module.hotel.utils.TEHotelRequestUtils;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.HashMap;

/**
 * TC URL 路由 - 跳转协议对接: 列表
 *
 */
@Router(module = "list", project = "hotel", visibility = Visibility.OUTER)
public class HotelSearchManualTarget extends BaseManualTarget {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String refer;
    /**
     * mContext and mData are set by actEvent and read later by the network callback. A second
     * actEvent before the response arrives replaces them for the pending request.
     */
    private Context mContext;
    private BridgeData mData;

    /**
     * Asks the server to map the incoming city ids to those the list page uses. The list opens
     * only from the response, so a null, malformed or rejected response opens nothing.
     */
    private void convertTcId2EcId(final boolean isDistrict, String cityId, String smallCityId) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDistrict ? (byte) 1 : (byte) 0), cityId, smallCityId}, this, changeQuickRedirect, false, 14635, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("cityId", (Object) cityId);
        params.put("smallCityId", (Object) smallCityId);
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(params);
        TEHotelRequestUtils.requestHttp(requestOption, HotelAPI.GET_E_ID_BY_T_ID, StringResponse.class, true, new TEHotelRequestUtils.ResponseCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
                if (PatchProxy.proxy(new Object[]{elongRequest, iResponse}, this, changeQuickRedirect, false, 14636, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported || iResponse == null) {
                    return;
                }
                JSONObject result;
                try {
                    // Only a JSONException from a malformed body is caught, and it ends the flow
                    // without navigation.
                    result = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
                } catch (JSONException e) {
                    return;
                }
                if (TEHotelRequestUtils.checkResponse(HotelSearchManualTarget.this.mContext, result)) {
                    // The request's husky tag identifies which API answered. Only the id lookup
                    // leads to navigation.
                    switch ((HotelAPI) elongRequest.getOption().getHusky()) {
                        case GET_E_ID_BY_T_ID:
                            HotelSearchManualTarget.this.handleCityIdResult(isDistrict, result);
                            return;
                        default:
                            return;
                    }
                }
            }
        });
    }

    /**
     * Decides between district and city from the tag parameters, then either opens the list with
     * no city or looks the ids up first.
     */
    private void gotoElongHotelList(BridgeData data) {
        boolean isDistrict = false;
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14632, new Class[]{BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        String cityId = data.getString("cId");
        String smallCityId = data.getString("smallcid");
        // mData is the same object as data here, because actEvent stores it before calling this
        // method.
        String tagType = this.mData.getString("tagtype");
        String tagTypeKey = this.mData.getString("tagTypeKey");
        String tagId = this.mData.getString("tagid");
        // 标签类型为 3 且带有标签 id 时按区县处理
        if (("3".equals(tagType) || "3".equals(tagTypeKey)) && !TextUtils.isEmpty(tagId)) {
            isDistrict = true;
        }
        if (isDistrict) {
            smallCityId = tagId;
        }
        // With neither id, the lookup is skipped and the list opens with empty ids and a secType
        // of -1, which takes the plain city branch.
        if (TextUtils.isEmpty(smallCityId) && TextUtils.isEmpty(cityId)) {
            jumpToElongHotelList("", "", "", "", false, -1);
        } else {
            convertTcId2EcId(isDistrict, cityId, smallCityId);
        }
    }

    /**
     * Maps the lookup response to list arguments. A missing sectionType becomes 0, so only an
     * explicit 2 selects the section branch.
     */
    private void handleCityIdResult(boolean isDistrict, JSONObject result) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDistrict ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 14634, new Class[]{Boolean.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result == null) {
            jumpToElongHotelList("", "", "", "", false, -1);
            return;
        }
        String eId = result.getString("eId");
        String ePId = result.getString("ePId");
        String nameShort = result.getString("nameShort");
        String parentName = result.getString("parentName");
        result.getString("level");
        Integer sectionType = result.getInteger("sectionType");
        jumpToElongHotelList(ePId, eId, parentName, nameShort, isDistrict, sectionType != null ? sectionType.intValue() : 0);
    }

    /**
     * Builds the list URL from the route parameters and the converted ids, preferring explicitly
     * passed values.
     */
    private void jumpToElongHotelList(String ePId, String eId, String parentName, String name, boolean isDistrict, int secType) {
        if (PatchProxy.proxy(new Object[]{ePId, eId, parentName, name, new Byte(isDistrict ? (byte) 1 : (byte) 0), new Integer(secType)}, this, changeQuickRedirect, false, 14633, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String ctype = this.mData.getString("ctype");
        String checkInDate = this.mData.getString("checkInDate");
        String checkOutDate = this.mData.getString("checkOutDate");
        // The dates fall back to comeTime and leaveTime only when both are empty. If only one of
        // them is given, the other stays empty.
        if (TextUtils.isEmpty(checkInDate) && TextUtils.isEmpty(checkOutDate)) {
            checkInDate = this.mData.getString("comeTime");
            checkOutDate = this.mData.getString("leaveTime");
        }
        String tagName = this.mData.getString("tagname");
        String camelTagName = this.mData.getString("tagName");
        String tagType = this.mData.getString("tagtype");
        String tagTypeKey = this.mData.getString("tagTypeKey");
        String tagId = this.mData.getString("tagid");
        String tagLon = this.mData.getString("taglon");
        String tagLat = this.mData.getString("taglat");
        String nameCn = this.mData.getString("nameCn");
        String typeId = this.mData.getString("typeId");
        String id = this.mData.getString("id");
        String lon = this.mData.getString("lon");
        String lat = this.mData.getString("lat");
        String minPrice = this.mData.getString("minPrice");
        String maxPrice = this.mData.getString("maxPrice");
        String starLevel = this.mData.getString("starLevel");
        String sortType = this.mData.getString("sortType");
        String secFilter = this.mData.getString("secFilter");
        String travelType = this.mData.getString("travelType");
        String cityId = this.mData.getString("cityId");
        String cityName = this.mData.getString("cityName");
        String isGlobal = this.mData.getString("isGlobal");
        String isGAT = this.mData.getString("isGAT");
        String filterType = this.mData.getString("filterType");
        String regionType = this.mData.getString("regionType");
        String filterOriginInfo = this.mData.getString("filterOriginInfo");
        String isNewHomePageTag = this.mData.getString("isNewHomePageTag");
        String cityTimeZone = this.mData.getString("cityTimeZone");
        String currentTime = this.mData.getString("currentTime");
        String isInner = this.mData.getString("isInner");
        String recHotelId = this.mData.getString("recHotelID");
        String ifId = this.mData.getString("ch");
        // A missing cityName is resolved locally from cityId. isGlobal and isGAT count only when
        // they are exactly "1".
        if (TextUtils.isEmpty(cityName)) {
            boolean globalFlag = false;
            boolean gatFlag = false;
            if (isGlobal != null) {
                globalFlag = isGlobal.equals("1");
            }
            if (isGAT != null) {
                gatFlag = isGAT.equals("1");
            }
            cityName = CityUtils.getCityName(globalFlag, gatFlag, cityId);
        }
        String supportHk = this.mData.getString("supportHk");
        String filterList = this.mData.getString("filterList");
        String userPropertyCtripPromotion = this.mData.getString("userPropertyCtripPromotion");
        String extendJson = this.mData.getString("extendJson");
        this.refer = this.mData.getString("refer");
        String isHour = this.mData.getString("isHour");
        String sceneId = this.mData.getString("sceneId");
        // The camelCase tagName wins over tagname. When both are empty, tagName becomes "" rather
        // than null.
        if (!TextUtils.isEmpty(camelTagName)) {
            tagName = camelTagName;
        } else if (TextUtils.isEmpty(tagName)) {
            tagName = "";
        }
        String convertedCityId;
        String convertedCityName;
        // For a district, the parent becomes the city and the looked-up area becomes the tag.
        // secType 2 does the same and also forces tag type "3". Otherwise the result itself is the
        // city.
        if (isDistrict) {
            convertedCityId = ePId;
            tagId = eId;
            convertedCityName = parentName;
            tagName = name;
        } else if (secType == 2) {
            tagId = eId;
            convertedCityName = parentName;
            tagName = name;
            tagType = "3";
            convertedCityId = ePId;
        } else {
            convertedCityName = name;
            convertedCityId = eId;
        }
        // Explicit route values win over converted ones. For example, with cityId "53" and eId
        // "101" the list gets "53"; with cityId empty it gets "101", or ePId in district mode.
        String finalCityId = TextUtils.isEmpty(cityId) ? convertedCityId : cityId;
        String finalCityName = TextUtils.isEmpty(cityName) ? convertedCityName : cityName;
        String finalTagId = TextUtils.isEmpty(id) ? tagId : id;
        String finalTagType = TextUtils.isEmpty(typeId) ? tagType : typeId;
        String finalTagName = TextUtils.isEmpty(nameCn) ? tagName : nameCn;
        // The URL scheme follows the host client, so the same route works in either app.
        String url = HotelEnvironmentUtils.isOnline() ? "tctclient://hotel/searchHotelNewList?" : "eltclient://hotel/searchHotelNewList?";
        HashMap hashMap = new HashMap();
        hashMap.put("cityId", finalCityId);
        hashMap.put("cityName", finalCityName);
        hashMap.put("ctype", ctype);
        hashMap.put("checkInDate", checkInDate);
        hashMap.put("checkOutDate", checkOutDate);
        hashMap.put("fromHour", isHour);
        hashMap.put("minPrice", minPrice);
        hashMap.put("maxPrice", maxPrice);
        hashMap.put("starLevel", starLevel);
        hashMap.put("sortType", sortType);
        hashMap.put("tagname", finalTagName);
        hashMap.put("tagType", finalTagType);
        hashMap.put("tagTypeKey", tagTypeKey);
        hashMap.put("tagid", finalTagId);
        hashMap.put("taglon", tagLon);
        hashMap.put("taglat", tagLat);
        hashMap.put("lon", lon);
        hashMap.put("lat", lat);
        hashMap.put("secFilter", secFilter);
        hashMap.put("extendJson", extendJson);
        hashMap.put("travelType", travelType);
        hashMap.put("filterList", filterList);
        hashMap.put("refer", this.refer);
        hashMap.put("userPropertyCtripPromotion", userPropertyCtripPromotion);
        hashMap.put("isGlobal", isGlobal);
        hashMap.put("isGAT", isGAT);
        hashMap.put("supportHk", supportHk);
        hashMap.put("sceneId", sceneId);
        hashMap.put("filterType", filterType);
        hashMap.put("regionType", regionType);
        hashMap.put("filterOriginInfo", Uri.encode(filterOriginInfo, "UTF-8"));
        hashMap.put("isNewHomePageTag", isNewHomePageTag);
        hashMap.put("cityTimeZone", cityTimeZone);
        hashMap.put("currentTime", currentTime);
        hashMap.put("isInner", isInner);
        // ifId and mustTopMhotelIds are added only when non-empty. Every other key is put even
        // when its value is null.
        if (!TextUtils.isEmpty(ifId)) {
            hashMap.put("ifId", ifId);
        }
        if (!TextUtils.isEmpty(recHotelId)) {
            hashMap.put("mustTopMhotelIds", recHotelId);
        }
        // mContext must be an Activity, or this cast throws.
        HotelReplaceUtils.openUrlWithParams(hashMap, url, (Activity) this.mContext);
    }

    @Override
    public void actEvent(Context context, BridgeData data) {
        // context and data are stored before starting, because later steps and the async callback
        // read them from fields.
        if (!PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14631, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            super.actEvent(context, data);
            this.mContext = context;
            this.mData = data;
            gotoElongHotelList(data);
        }
    }
}
