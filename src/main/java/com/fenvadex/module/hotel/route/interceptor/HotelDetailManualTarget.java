/*
 * Sends a hotel detail bridge call to the detail page, sometimes only after one or two network
 * lookups. actEvent saves the context, the bridge data and an optional request code. It then
 * either builds the page bundle at once or first fetches the logged-in user's promotion attribute.
 * gotoElongHotelDetail turns bridge parameters into a JSON payload inside jumpBundle, then jumps
 * at once for inner calls or first asks the sugMapping service where the hotel belongs. onTaskPost
 * gets both replies on this same object and resumes the flow, and jump opens the page and then
 * initialises DunCode.
 */
package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.performance.shunts.ShuntConstant;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelproxy.common.AppConstants;
import com.velralio.android.hotelproxy.common.PConfig;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.base.BaseApplication;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.net.okhttp.utils.HotelNetWorkSignConfigUtil;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.constans.TEHotelConstants;
import com.fenvadex.module.hotel.entity.SugMapping;
import com.fenvadex.module.hotel.entity.TimeZoneResp;
import com.fenvadex.module.hotel.tchotel.homepage.entity.UserPropertyCtripPromotionBean;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.qualerel.secguard.DunCode;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.ArrayList;
import java.util.List;

@Router(module = "hotelDetail", project = "hotel", visibility = Visibility.OUTER)
public class HotelDetailManualTarget extends BaseManualTarget implements IResponseCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * gotoElongHotelDetail always builds this before it jumps or starts the sugMapping request, so
     * it exists when the reply adds ProjectMarkTag to it and jump reads it.
     */
    public Bundle jumpBundle;

    /**
     * actEvent saves mContext, data and requestCode because the network callbacks resume the flow
     * later without those arguments.
     */
    private Context mContext;
    private BridgeData data;
    private String requestCode;

    /**
     * Builds jumpBundle from the bridge parameters and decides whether to jump now or after the
     * sugMapping lookup. Along the way it writes two static values that other code reads: the
     * shunt value and the refer.
     */
    private void gotoElongHotelDetail(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14611, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }

        String hotelId = data.getString("hotelId");
        String checkIn = data.getString("checkIn");
        String checkOut = data.getString("checkOut");
        String refer = data.getString("refer");
        String appFrom = data.getString("appFrom");
        String kBizFrom = data.getString("kBizFrom");
        String searchEntranceId = data.getString(AppConstants.KEY_SEARCH_ENTRANCE_ID);// 首页入口id
        String searchActivityId = data.getString(AppConstants.KEY_SEARCH_ACTIVITY_ID);// 活动id
        String searchTraceId = data.getString(AppConstants.KEY_SEARCH_TRACE_ID);
        String searchEntranceType = data.getString("searchEntranceType");
        String orderH5channel = data.getString("orderH5channel");

        String isHourHotelInFront = data.getString("isHourHotelInFront");
        String sourcePrice = data.getString("sourcePrice");// 源价格
        String sourcePage = data.getString("sourcePage");// 来源页面
        String orderOrigin = data.getString("orderOrigin");// 订单的来源
        String rankId = data.getString("rankId"); // 榜单id
        String isInner = data.getString("isInner");
        // Both ints default to 0 when absent; only 1 counts as set below.
        int isGlobal = data.getInt("isGlobal", 0, false);
        int isGAT = data.getInt("isGAT", 0, false);
        // A non-empty appFrom replaces the shunt value; otherwise it is reset to SHUNT_VALUE_63,
        // so each call overwrites whatever the last call left.
        if (!TextUtils.isEmpty(appFrom)) {
            ShuntConstant.SHUNT_VALUE_TWO_ALT = appFrom;
        } else {
            ShuntConstant.SHUNT_VALUE_TWO_ALT = ShuntConstant.SHUNT_VALUE_63;
        }

        // Unlike the shunt value, an empty refer leaves HotelConstants.REFER as it was.
        if (!TextUtils.isEmpty(refer)) {
            HotelConstants.REFER = refer;
        }

        Bundle elongBundle = data.getBundle();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hotelId", hotelId);
        jsonObject.put("checkInString", checkIn);
        jsonObject.put("checkOutString", checkOut);
        jsonObject.put("isUnsigned", false);
        jsonObject.put("hotelStoreType", false);// 当前酒店是否被收藏
        jsonObject.put("refer", refer);
        jsonObject.put("searchTraceId", searchTraceId);
        jsonObject.put("searchEntranceId", searchEntranceId);
        jsonObject.put("searchActivityId", searchActivityId);
        jsonObject.put("searchEntranceType", searchEntranceType);
        jsonObject.put("channelID", orderH5channel);
        jsonObject.put("rankId", rankId);
        // filterId and typeId are read from the raw bridge bundle, not through the bridge
        // accessor, so that bundle has to be present for this method to go on.
        String filterId = elongBundle.getString("filterId");
        String typeId = elongBundle.getString("typeId");
        jsonObject.put("filterId", filterId);
        jsonObject.put("typeId", typeId);
        //钟点房相关传参
        if (!TextUtils.isEmpty(isHourHotelInFront))
            jsonObject.put("isHourHotelInFront", isHourHotelInFront);
        // Like isHourHotelInFront, sourcePage and sourcePrice are added only when non-empty, so a
        // missing value leaves no key in the payload.
        if (!TextUtils.isEmpty(sourcePage))
            jsonObject.put("sourcePage", sourcePage);
        if (!TextUtils.isEmpty(sourcePrice))
            jsonObject.put("sourcePrice", sourcePrice);
        boolean isSyystem = false;
        boolean isRehuHotel = false;
        if (!TextUtils.isEmpty(orderOrigin) && TextUtils.equals(orderOrigin, "1")) {
            isSyystem = true;
        }
        // && binds tighter than ||, so isGAT == 1 alone sets isRehuHotel whatever orderOrigin is.
        // For example, orderOrigin "1" with isGAT 1 sets both flags.
        if (!TextUtils.isEmpty(orderOrigin) && TextUtils.equals(orderOrigin, "2") || isGAT == 1) {
            isRehuHotel = true;
        }

        // Any one of the three conditions selects the true variant of the details bundle. For
        // example, orderOrigin "3" with isGAT and isGlobal both 0 selects false.
        if (isSyystem || isRehuHotel || isGlobal == 1) {
            jumpBundle = HotelUtils.getHotelDetailsBundle(context, true, "", null, jsonObject.toJSONString());
        } else {
            jumpBundle = HotelUtils.getHotelDetailsBundle(context, false, "", null, jsonObject.toJSONString());
        }

        if (!TextUtils.isEmpty(kBizFrom)) {
            jumpBundle.putString("kBizFrom", kBizFrom);
        }

        // Only isInner "1" jumps at once, with no ProjectMarkTag. Every other value waits for the
        // sugMapping reply in onTaskPost.
        if (!TextUtils.isEmpty(isInner) && TextUtils.equals("1", isInner)) {
            jump();
        } else {
            requestGlobalCityFlag(hotelId);
        }

    }

    /**
     * 初始化 DunCode
     */
    private void initDuhu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Init is skipped when the feature flag is off, when DunCode cannot load, or once it has
        // initialised, so repeated jumps do not run it again.
        if (TEHotelConstants.DUN_CODE_ENABLED && DunCode.canLoad(BaseApplication.getContext()) && !DunCode.hasInitialized()) {
            String appId;
            // A TongCheng flag of 1 selects app id "T"; any other value selects "E".
            if (PConfig.getTongChengFlag() == 1) {
                appId = "T";
            } else {
                appId = "E";
            }
            DunCode.init(BaseApplication.getContext(), appId);
            // Request signing is switched on only if init really left DunCode initialised.
            HotelNetWorkSignConfigUtil.signEnabled = DunCode.hasInitialized();
        }
    }

    /**
     * Opens jumpBundle through the route manager, for a result when the bridge supplied
     * bridgeJumpCode. DunCode init comes after the navigation call.
     */
    private void jump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14612, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(requestCode)) {
            HRouteManager.getInstance().openByBundle(mContext, jumpBundle);
        } else {
            // requestCode must be a decimal integer string; "1001" gives request code 1001, while
            // other text throws NumberFormatException here.
            HRouteManager.getInstance().openForResult(mContext, jumpBundle, Integer.parseInt(requestCode));
        }
        initDuhu();
    }

    /**
     * Posts a one-item sugMapping request for the hotel id with this object as the callback, and
     * the reply continues in onTaskPost.
     */
    private void requestGlobalCityFlag(String hotelId) {
        if (PatchProxy.proxy(new Object[]{hotelId}, this, changeQuickRedirect, false, 14614, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        SugMapping request = new SugMapping();
        List<SugMapping.MappingItem> mappingList = new ArrayList<SugMapping.MappingItem>();
        SugMapping.MappingItem item = new SugMapping.MappingItem();
        item.originId = hotelId;
        item.type = "hotel";
        item.flag = "0";
        item.regionId = "";
        item.domesticGAT = false;
        mappingList.add(item);
        request.mappingList = mappingList;

        request.setBeanClass(StringResponse.class);
        request.setHusky(HotelAPI.sugMapping);

        RequestExecutor.create(request, this).setShowDialog(false);
    }

    /**
     * 获取携程业务属性
     */
    private void requestUserPropertyCtripPromotion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14615, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // actEvent calls this only for logged-in users, so on that path this check passes.
        if (User.getInstance().isLogin()) {
            RequestOption requestOption = new RequestOption();
            requestOption.setBeanClass(StringResponse.class);
            requestOption.setHusky(HotelAPI.getTCMemberCtripPromotionProperty);
            RequestExecutor.create(requestOption, this).setShowDialog(false);
        }
    }

    @Override
    public void actEvent(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14610, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }

        super.actEvent(context, data);
        mContext = context;
        this.data = data;
        // An absent or empty bridgeJumpCode later means a plain open instead of an open for
        // result.
        this.requestCode = data.getString("bridgeJumpCode");
        // Logged-out users, and logged-in users whose customer attribute is already stored, go
        // straight to the detail flow. A logged-in user with an empty attribute first waits for
        // the promotion request.
        if (!User.getInstance().isLogin() || !TextUtils.isEmpty(User.getInstance().getCustomerAttribute())) {
            gotoElongHotelDetail(context, data);
        } else {
            requestUserPropertyCtripPromotion();
        }
    }

    @Override
    public void onTaskReady(ElongRequest elongRequest) {

    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {

        if (PatchProxy.proxy(new Object[]{elongRequest, iResponse}, this, changeQuickRedirect, false, 14616, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both requests share this callback. A null response, or content that does not parse as a
        // JSON object (the cast then throws and is caught), ends handling silently.
        if (iResponse == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
            if (jsonObject == null) {
                return;
            }
        } catch (Exception e) {

            return;
        }
        // The request's husky value, cast to HotelAPI, tells which of the two requests replied.
        switch ((HotelAPI) elongRequest.getOption().getHusky()) {
            case sugMapping: {
                // The mapping reply is parsed again from iResponse.toString() into TimeZoneResp;
                // jsonObject above only serves to reject content that does not parse.
                TimeZoneResp response = JSON.parseObject(iResponse.toString(), TimeZoneResp.class);
                if (response == null || response.mappingMap == null) {
                    return;
                }

                String projectMarkTag = "hotel";
                TimeZoneResp.MappingResult mappingResult = response.mappingMap.get("hotel");
                // With no "hotel" entry there is no ProjectMarkTag and no jump.
                if (mappingResult != null) {
                    boolean domesticFlag = false;
                    boolean globalFlag = false;
                    // countriesBelong 1 or 2 gives "Ghotel"; any other value, for example 0, keeps
                    // the default "hotel".
                    switch (mappingResult.countriesBelong) {
                        // 国内
                        case 1:
                            domesticFlag = true;
                            globalFlag = false;

                            break;
                        // 国外
                        case 2:
                            domesticFlag = false;
                            globalFlag = true;
                            break;
                        default:
                            break;
                    }
                    if (domesticFlag || globalFlag) {
                        projectMarkTag = "Ghotel";
                    }

                    jumpBundle.putString("ProjectMarkTag", projectMarkTag);
                    jump();
                }
                break;
            }
            case getTCMemberCtripPromotionProperty: {
                // fastjson's getBooleanValue gives false when IsError is missing, so a reply
                // without that key is treated as success.
                boolean isError = jsonObject.getBooleanValue("IsError");
                if (!isError) {
                    UserPropertyCtripPromotionBean userPropertyCtripPromotionBean = JSON.parseObject(jsonObject.toString(), UserPropertyCtripPromotionBean.class);
                    // The attribute is stored before the detail flow starts again, so later
                    // actEvent calls skip this request while the value is non-empty. A reply with
                    // IsError true goes no further.
                    String ctripPromotionProperty = userPropertyCtripPromotionBean.getUserPropertyCtripPromotion();
                    User.getInstance().setCustomerAttribute(ctripPromotionProperty);
                    gotoElongHotelDetail(mContext, data);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The error, progress, cancel and timeout callbacks do nothing, so a lookup that fails ends
     * the flow without opening the detail page.
     */
    @Override

    public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {

    }

    @Override

    public void onTaskDoing(ElongRequest elongRequest) {

    }

    @Override

    public void onTaskCancel(ElongRequest elongRequest) {

    }

    @Override

    public void onTaskTimeoutMessage(ElongRequest elongRequest) {

    }

}
