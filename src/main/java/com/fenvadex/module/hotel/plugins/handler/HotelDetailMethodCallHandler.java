/*
 * Bridges Flutter method-channel calls from a hotel detail page to native Android screens, local
 * broadcasts and app-wide state. handleMethodCall stores each incoming result object in
 * pendingResult and then dispatches on the method name to a private helper. The helpers open the
 * calendar, the date picker or the order form with a request code and call register with that
 * code. onActivityResult later turns the returned Intent into a map or a JSON string and answers
 * the pendingResult that is stored at that moment, so a later call replaces the one a screen would
 * answer. Every method except the constructor first offers its arguments to PatchProxy and, when
 * the proxy reports the call as supported, returns the proxy's result and skips its own body.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelproxy.common.HotelSearchTraceIDConnected;
import com.velralio.android.hotelproxy.common.PublicMethodAddress;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.HotelDatepickerParam;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.activity.HotelDatePickerActivity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.apm.HotelApmApplication;
import com.fenvadex.module.hotel.engine.IHotelTimeZoneService;
import com.fenvadex.module.hotel.entity.CanBeExtendedInfo;
import com.fenvadex.module.hotel.entity.GuestInfo;
import com.fenvadex.module.hotel.entity.HotelDetailPriceDateEntity;
import com.fenvadex.module.hotel.entity.HotelDetailsResponseNew;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.HotelPolicy;
import com.fenvadex.module.hotel.entity.HotelProductInfoV6;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.entity.RoomGroup;
import com.fenvadex.module.hotel.entity.RoomGroupInfo;
import com.fenvadex.module.hotel.hotelhome.channel.HotelHomeInvokeMethod;
import com.fenvadex.module.hotel.utils.DateTimeUtils;
import com.fenvadex.module.hotel.utils.HotelProductHelper;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.HotelUtilsDetailsTrans;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TimeZone;

/**
 * 酒店详情
 *
 */
public class HotelDetailMethodCallHandler extends HotelMethodCallHandler {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class, shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for HotelDatePickerActivity started by openDatePicker; onActivityResult answers
     * it with check-in and check-out times in seconds.
     */
    public static final int REQUEST_DATE_PICKER = 3;
    /**
     * onActivityResult answers this code with a fixed refreshTRedPackView flag, ignoring
     * resultCode and data.
     */
    public static final int REQUEST_RED_PACK = 66; // 红包和设置
    /**
     * Request code for the order form started by openFillInOrder; onActivityResult answers it with
     * the isRefreshDetail flag the form returned.
     */
    public static final int REQUEST_HOTEL_DETAIL = 10011;
    /**
     * Request code for the routed common calendar opened by openCalendar; its reply carries
     * yyyy-MM-dd strings.
     */
    private static final int REQUEST_CALENDAR = 100;


    /**
     * Holds the same activity that is passed to super. The broadcast helpers, setAreaType and
     * recordHotelHistory use it, while the screen launches use the inherited activity field.
     */
    private final Activity hostActivity;
    /**
     * Overwritten at the start of every handleMethodCall, so onActivityResult always replies to
     * the most recent call, not necessarily the one that opened the screen.
     */
    public HotelMethodResult pendingResult;
    private static IHotelTimeZoneService timeZoneService;//时区service

    /**
     * Passes the channel, binding, activity and handler stack to the base handler and keeps its
     * own reference to the activity.
     */
    public HotelDetailMethodCallHandler(MethodChannel channel, FlutterPlugin.FlutterPluginBinding registrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(channel, registrar, activity, entityStack);
        this.hostActivity = activity;
    }

    /**
     * Parses a yyyy-MM-dd string as midnight in the given zone and returns a Calendar in that
     * zone. For example, a day parsed with "GMT+8" gives the instant 16:00 UTC on the previous
     * day. Java maps an unknown zone ID to GMT.
     */
    private Calendar parseDateInTimeZone(String dateStr, String timeZoneId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateStr, timeZoneId}, this, changeQuickRedirect, false, 14425, new Class[]{String.class, String.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        // A new SimpleDateFormat is built on each call because that class is not thread-safe and
        // keeps the zone set on it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        TimeZone targetTimeZone = TimeZone.getTimeZone(timeZoneId);
        format.setTimeZone(targetTimeZone);
        // 解析并转换为Date对象（自动按setTimeZone的规则解析）
        Date date;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            // A malformed date string surfaces as an unchecked RuntimeException that wraps the
            // ParseException, so the caller is not forced to catch it.
            throw new RuntimeException(e);
        }
        // 构建对应时区的Calendar
        Calendar calendar = Calendar.getInstance(targetTimeZone);
        // The Calendar carries the target zone, so fields such as the day of month read in that
        // zone rather than in the device zone.
        calendar.setTime(date);
        return calendar;
    }


    /**
     * Builds the check-in notice text from the first policy whose type is 1. It joins the hotel
     * id, the policy name and the policy value with newlines. For example, id 123, name "Notice"
     * and value "[a, b]" give "123\nNotice\na, b". Returns null when policies is null or no policy
     * matches.
     */
    private String buildCheckInNotice(List<HotelPolicy> policies, HotelDetailsResponseNew responseNew) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{policies, responseNew}, this, changeQuickRedirect, false, 14427, new Class[]{List.class, HotelDetailsResponseNew.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // responseNew is only dereferenced once a type-1 policy is found, so it may be null
            // when no policy matches.
            if (policies == null) return null;
            String checkInNotices = null;
            for (HotelPolicy policyOb : policies) {
                if (policyOb != null && policyOb.getType() != null) {
                    // Only type 1 counts. The break keeps the first match, and any later type-1
                    // policies are ignored.
                    if (1 == policyOb.getType().intValue()) {
                        // Every square bracket in the value is removed, not only the outer pair.
                        // getValue() must be non-null for a matching policy because replace is
                        // called on it directly.
                        String content = policyOb.getValue().replace("[", "").replace("]", "");
                        checkInNotices = responseNew.getId() + "\n" + policyOb.getName() + "\n" + content;
                        break;
                    }
                }
            }

            return checkInNotices;
        }
    }


    /**
     * 跳转酒店详情
     *
     * @param arguments
     */
    private void openHotelDetail(HashMap<String, Object> arguments) {
        // Opens the native hotel detail page through the inner router. No result is sent back to
        // Flutter on this path, and no request code is registered.
        if (PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, 14423, new Class[]{HashMap.class}, Void.TYPE).isSupported)
            return;
        int orderEntrance;
        String hotelId = "";
        String hotelName = "";
        boolean isGlobal = false;
        boolean isGat = false;
        String isHourHotelInFront = "";
        if (arguments.containsKey("hotelId")) {
            hotelId = (String) arguments.get("hotelId");
        }

        if (arguments.containsKey("hotelName")) {
            hotelName = (String) arguments.get("hotelName");
        }

        // If the isGlobal key is present but mapped to null, the Boolean unboxing throws
        // NullPointerException. The same applies to isGat below.
        if (arguments.containsKey("isGlobal") && (Boolean) arguments.get("isGlobal")) {
            isGlobal = true;
        }

        if (arguments.containsKey("isGat") && (Boolean) arguments.get("isGat")) {
            isGat = true;
        }
        if (arguments.containsKey("orderEntrance")) {
            orderEntrance = (int) arguments.get("orderEntrance");
        }

        if (arguments.containsKey("isHourHotelInFront")) {
            isHourHotelInFront = (String) arguments.get("isHourHotelInFront");
        }
        Bundle bundle = new Bundle();
        // Appending "" turns a hotelId key mapped to null into the literal string "null". A
        // missing key gives an empty string.
        bundle.putString("hotelId", hotelId + "");
        bundle.putString("isHourHotelInFront", isHourHotelInFront);
        // isGlobal takes precedence over isGat: global gives orderOrigin "1", GAT gives "2", and
        // otherwise it is "0". When both are true the result is still "1".
        if (isGlobal) {
            bundle.putString("orderOrigin", "1");
        } else if (isGat) {
            bundle.putString("orderOrigin", "2");
        } else {
            bundle.putString("orderOrigin", "0");
        }
        bundle.putString("isInner", "1");

        JSONObject searchParam = new JSONObject();
        searchParam.put("hotelId", hotelId);
        searchParam.put("isUnsigned", false);
        searchParam.put("hotelStoreType", false);
        // Started without a request code, so onActivityResult gets no callback from this page.
        URLBridge.createInnerRouter("hotel", "hotelDetail")
                .withBundle(bundle).start(activity);

    }

    /**
     * 跳转填写信息
     */
    private void openFillInOrder(HashMap<String, Object> arguments) {
        // Builds a HotelOrderSubmitParam from the hotel JSON, the product JSON and the call
        // arguments, then starts HotelOrderActivity for a result. onActivityResult answers
        // pendingResult with isRefreshDetail when that screen returns.
        if (PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, 14426, new Class[]{HashMap.class}, Void.TYPE).isSupported)
            return;
        HotelOrderSubmitParam submitParam = new HotelOrderSubmitParam();
        String searchTraceID = (String) arguments.get("searchTraceId"); // 搜索traceid
        String searchEntranceId = (String) arguments.get("searchEntranceId"); // 来源id
        String searchActivityId = (String) arguments.get("searchActivityId"); // 来源编号
        String hotelModel = (String) arguments.get("hotelDetailModel"); // 酒店实体
        String productModel = (String) arguments.get("productModel"); // 产品实体
        String hotelDetailRequestModel = (String) arguments.get("hotelDetailRequestModel"); // 详情实体
        // isExtneded, isRecRp, isPrimeRoom, isCollection, orderEntrance and isAroundSale are
        // unboxed without a containsKey check. Each of them must be present and non-null, or the
        // cast throws.
        boolean isExtneded = (boolean) arguments.get("isExtneded"); // 是否续住
        HashMap<String, Object> originOrderDataParams = (HashMap) arguments.get("originOrderDataParams"); // 续住原订单参数
        boolean isRecRedPacket = (boolean) arguments.get("isRecRp");
        boolean isPrimeRoom = (boolean) arguments.get("isPrimeRoom"); // 是否臻选

        String localTimeZone = (String) arguments.get("localTimeZone"); // 当地时区
        boolean isCollection = (boolean) arguments.get("isCollection"); // 是否收藏
        String pageOpenEvent = (String) arguments.get("pageOpenEvent"); // 详情页事件


        // selectedRoomCount and isFreeRoom are optional and default to 0 and false when absent.
        int selectedRoomCount = 0; // 已选房间数
        if (arguments.containsKey("selectedRoomCount"))
            selectedRoomCount = (int) arguments.get("selectedRoomCount");
        boolean isFreeRoom = false; // 免费房
        if (arguments.containsKey("isFreeRoom"))
            isFreeRoom = (boolean) arguments.get("isFreeRoom");
        int orderEntrance = (int) arguments.get("orderEntrance");

        boolean isAroundSale = (boolean) arguments.get("isAroundSale");
        String rechargeTicketsData = (String) arguments.get("rechargeTicketsData"); // 充值券数据 JSON串
        // The product JSON is parsed into HotelProductInfoV6 and converted to the Room that the
        // order form receives as RoomInfo.
        HotelProductInfoV6 targetProductModel = JSON.parseObject(productModel, HotelProductInfoV6.class);
        Room room = HotelUtilsDetailsTrans.toRoom(targetProductModel);
        //需要过滤获取Room
        HotelDetailsResponseNew hotelModelTrans = JSON.parseObject(hotelModel, HotelDetailsResponseNew.class);
        // When the hotel has room groups, only their non-null RoomGroupInfo entries are collected.
        // The one matching the product's room group key is attached to the room, and that value
        // may be null when nothing matches.
        List<RoomGroup> roomGroups = HotelUtilsDetailsTrans.getRoomGroups(hotelModelTrans, room);
        if (roomGroups != null && roomGroups.size() > 0) {
            List<RoomGroupInfo> list = new ArrayList<>();
            for (int i = 0; i < roomGroups.size(); i++) {
                RoomGroup roomGroup = roomGroups.get(i);
                if (roomGroup != null) {
                    RoomGroupInfo roomGroupInfo = roomGroup.getRoomInfo();
                    if (roomGroupInfo != null) {
                        list.add(roomGroupInfo);
                    }
                }
            }
            RoomGroupInfo roomGroupInfo = HotelProductHelper.findRoomGroupInfo(list, HotelProductHelper.getRoomGroupKey(targetProductModel));
            room.setRoomGroupInfo(roomGroupInfo);
            if (roomGroupInfo == null) {
                room.setRoomId(room.getRoomId());
            }
        }

        // 索引来源相关信息
        if (TextUtils.isEmpty(searchEntranceId)) {
            // When no entrance id is passed, both the entrance id and the activity id come from
            // HotelSearchTraceIDConnected, so a passed activity id is discarded in that case.
            searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
            searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
        }
        submitParam.setSearchEntranceId(searchEntranceId);
        submitParam.setSearchActivityId(searchActivityId);
        submitParam.setSearchTraceID(searchTraceID);
        submitParam.pageOpenEvent = pageOpenEvent;
        submitParam.orderEntrance = orderEntrance;

        String checkInDateStr = (String) arguments.get("checkInDate");
        String checkOutDateStr = (String) arguments.get("checkOutDate");
        // Assigns the shared static HotelConstants.hotelDetailRequest on every call, so it always
        // holds the latest detail request model. It becomes null when the string does not parse to
        // an object.
        HotelConstants.hotelDetailRequest = JSON.parseObject(hotelDetailRequestModel);

        if (HotelConstants.hotelDetailRequest != null && HotelConstants.hotelDetailRequest.containsKey("interParams")) {
            JSONObject jsonObject = (JSONObject) HotelConstants.hotelDetailRequest.get("interParams");
            if (jsonObject != null && jsonObject.containsKey("hotelTimeZone")) {
                int hotelTimeZone = jsonObject.getIntValue("hotelTimeZone");
                String zoneId1 = "";
                if (hotelTimeZone >= 0) {
                    zoneId1 = "GMT+" + hotelTimeZone;
                } else {
                    zoneId1 = "GMT" + hotelTimeZone; // 负数会自带"-"
                }
            }
        }

        // Check-in and check-out strings must be parseable by DateTimeUtils.parseCalendar, because
        // the returned calendars are dereferenced right away.
        Calendar currentDate = DateTimeUtils.parseCalendar(checkInDateStr);
        Calendar checkOutDate = DateTimeUtils.parseCalendar(checkOutDateStr);
        // Converts each date to the same wall-clock time in GMT+8, whose raw offset is 28,800,000
        // ms. For example, midnight in a GMT-5 calendar is the instant 05:00 UTC. Adding
        // -18,000,000 and subtracting 28,800,000 gives 16:00 UTC on the previous day, which is
        // midnight GMT+8. ZONE_OFFSET excludes daylight saving, and check-out reuses the check-in
        // offset.
        int currentHotelOffset = currentDate.get(Calendar.ZONE_OFFSET);
        int userOffset = TimeZone.getTimeZone("GMT+8").getRawOffset();

        Calendar arriveCalendarDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        Calendar leaveCalendarDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

        arriveCalendarDate.setTimeInMillis(currentDate.getTimeInMillis() + currentHotelOffset - userOffset);
        leaveCalendarDate.setTimeInMillis(checkOutDate.getTimeInMillis() + currentHotelOffset - userOffset);


        // The form receives both the shifted Calendars and the original date strings.
        submitParam.ArriveDate = arriveCalendarDate;
        submitParam.LeaveDate = leaveCalendarDate;
        submitParam.newArriveDate = checkInDateStr;
        submitParam.newLeaveDate = checkOutDateStr;
        submitParam.HotelId = hotelModelTrans.getId();

        submitParam.IsAroundSale = isAroundSale;
        String channelId = (String) arguments.get("channelId");

        // The channel id is applied only when it is non-empty and the submit param already has a
        // Header.
        if (!HotelUtils.isEmptyString(channelId)) {
            if (submitParam.Header != null) {
                submitParam.Header.ChannelId = channelId;
            }
        }
        submitParam.CityID = hotelModelTrans.getCityId();
        submitParam.setPhone(hotelModelTrans.getPhone());
        submitParam.CityName = hotelModelTrans.getCityName();
        submitParam.cityId = hotelModelTrans.getCityId();
        submitParam.HotelName = hotelModelTrans.getName();
        submitParam.HotelAdress = hotelModelTrans.getAddress();

        submitParam.Longitude = hotelModelTrans.getBaiduLongitude();
        submitParam.Latitude = hotelModelTrans.getBaiduLatitude();
        submitParam.setIsFiveToOneHotel(hotelModelTrans.isFiveToOneHotel());
        submitParam.commentScore = hotelModelTrans.getCommentScore();
        submitParam.commentDes = hotelModelTrans.getCommentDes();
        submitParam.flags = targetProductModel.getFlags();
        submitParam.isClickNoShare = false;
        // Reset here and later overwritten with the rechargeTicketsData argument, which may be
        // null.
        submitParam.rechargeTicketsData = "";

        // 酒店其他属性
        submitParam.getHotelFillinInfo().interHotelInfo = hotelModelTrans.interHotelInfo;
        submitParam.getHotelFillinInfo().commonPromotion = hotelModelTrans.getCommonPromotion();
        submitParam.getHotelFillinInfo().modelInfos = hotelModelTrans.getModelInfos();

        submitParam.getHotelFillinInfo().limitingCondition = hotelModelTrans.getLimitingCondition();
        submitParam.getHotelFillinInfo().commonParams = hotelModelTrans.getCommonKV();
        submitParam.setTraceToken(hotelModelTrans.getTraceToken());
        submitParam.countriesBelong = hotelModelTrans.countriesBelong;
        submitParam.getHotelFillinInfo().tcHongBaoList = hotelModelTrans.tcHongBaoList;
        submitParam.getHotelFillinInfo().importantInfo = hotelModelTrans.getImportantInfo();
        submitParam.commentPoint = hotelModelTrans.getCommentPoint();
        // Scans every otherText entry without breaking, so the last type-2 entry with at least one
        // item wins. Its first item's text becomes bottomUrl.
        if (hotelModelTrans.otherText != null) {
            for (int j = 0; j < hotelModelTrans.otherText.size(); j++) {
                if (hotelModelTrans.otherText.get(j).type == 2
                        && hotelModelTrans.otherText.get(j).items != null
                        && hotelModelTrans.otherText.get(j).items.size() > 0) {
                    submitParam.bottomUrl = hotelModelTrans.otherText.get(j).items.get(0).text;
                }
            }
        }
        // 精选房型标签
        submitParam.IsPrimeRoom = isPrimeRoom;

        // 促销类型
        boolean isVip = room.getMemberLevel() == 4
                && User.getInstance().isLogin() &&
                User.getInstance().isDragonVIP();
        // Promotion type by priority: phone-only 2004, then VIP 0, then last-minute 2002, then
        // time-limited 2001, and otherwise 2000. For example, a phone-only room booked by a
        // logged-in member at level 4 with the VIP flag still gets 2004.
        if (room.isIsPhoneOnly()) {
            submitParam.promotionType = 2004;
        } else if (isVip) {
            submitParam.promotionType = 0;
        } else if (room.isIsLastMinutesRoom()) {
            submitParam.promotionType = 2002;
        } else if (room.isIsTimeLimit()) {
            submitParam.promotionType = 2001;
        } else {
            submitParam.promotionType = 2000;
        }
        //跳转填写订单页面
        Intent intent = new Intent(activity, HotelOrderActivity.class);
        // A prepay room with InvoiceMode 1 passes its main invoice customers along, which requires
        // getRatePlanInfo() to be non-null.
        if (room.isPrepayRoom() && room.InvoiceMode == 1) {
            intent.putExtra("productInvoiceMainCustomers", (Serializable) room.getRatePlanInfo().getProductInvoiceMainCustomers());
        }
        submitParam.RoomInfo = room;
        // 转让房型捆绑数量
        if (room.getIsResaleProduct()) {
            submitParam.pageType = 2;
            submitParam.RoomCount = room.getMinStocks();
            submitParam.ResaleSrcOrderId = room.getResaleSrcOrderId();

        } else {
            submitParam.pageType = 0;
        }
        // 续住订单
        if (isExtneded && originOrderDataParams != null) {
            submitParam.pageType = 1;
            submitParam.ConnectorName = (String) originOrderDataParams.get("ConnectorName");
            submitParam.ConnectorEmail = (String) originOrderDataParams.get("originContactEmail");
            submitParam.ConnectorMobile = (String) originOrderDataParams.get("originContactTel");
            submitParam.invoiceModel = (Integer) originOrderDataParams.get("invoiceMode");

            String originOrderNoStr = (String) originOrderDataParams.get("originOrderNo");
            String ifValue = (String) originOrderDataParams.get("if");

            List<GuestInfo> guestList = new ArrayList<GuestInfo>();
            List<String> guests = (List<String>) originOrderDataParams.get("originGuests");
            for (int i = 0; i < guests.size(); i++) {
                GuestInfo gi = new GuestInfo();
                gi.guestName = guests.get(i);
                guestList.add(gi);
            }
            submitParam.RoomCount = 1;
            submitParam.guests = guestList;

            CanBeExtendedInfo info = new CanBeExtendedInfo();
            info.setBaseOrderId(TextUtils.isEmpty(originOrderNoStr) ? 0 : Long.parseLong(originOrderNoStr));
            submitParam.setCanBeExtendedInfo(info);

            intent.putExtra("if", ifValue);
        }
        if (room.interInfo != null) {
            intent.putExtra("interInfo", room.interInfo);
        }
        submitParam.getHotelFillinInfo().timezone = localTimeZone;
        submitParam.isCollection = isCollection;
        // 充值中心
        submitParam.rechargeTicketsData = rechargeTicketsData;
        String sourcePrice = (String) arguments.get("sourcePrice");
        String sourcePage = (String) arguments.get("sourcePage");
        // sourcePage and sourcePrice are added only when non-empty, so the form sees them as
        // absent rather than as empty strings.
        if (!TextUtils.isEmpty(sourcePage)) {
            intent.putExtra("sourcePage", sourcePage);
        }
        if (!TextUtils.isEmpty(sourcePrice)) {
            intent.putExtra("sourcePrice", sourcePrice);
        }
        intent.putExtra("isRecRP", isRecRedPacket);
        intent.putExtra("selectedRoomCount", selectedRoomCount);
        intent.putExtra("isFreeRoom", isFreeRoom);
        intent.putExtra("HotelOrderSubmitParam", submitParam);
        intent.putExtra("fillInOrderPolicy", hotelModelTrans.getFillInOrderPolicy());
        //获取入住须知
        String checkInNotices = buildCheckInNotice(hotelModelTrans.getPolicies(), hotelModelTrans);
        intent.putExtra("HotelCheckInNotice", checkInNotices);
        // Installment selection is signalled only by whether the product carries instalmentInfo.
        intent.putExtra("selectInstallment", targetProductModel.instalmentInfo != null);
        intent.putExtra("ProjectMarkTag", HotelGlobalFlagUtil.Companion.getFlag(activity));
        // Starts the form for a result under REQUEST_HOTEL_DETAIL and registers that code.
        activity.startActivityForResult(intent, REQUEST_HOTEL_DETAIL);
        register(REQUEST_HOTEL_DETAIL);

    }


    private void openCalendar(MethodCall call) {
        // Opens the routed common calendar, forwarding the optional dateTip, checkinDate and
        // checkoutDate arguments. Absent ones are simply not put into the bundle, and these keys
        // use lowercase "in" and "out", unlike the date picker's keys.
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 14429, new Class[]{MethodCall.class}, Void.TYPE).isSupported)
            return;
        Bundle bundle = new Bundle();
        if (call.hasArgument("dateTip")) {
            bundle.putString("dateTip", (String) call.argument("dateTip"));
        }
        if (call.hasArgument("checkinDate")) {
            bundle.putString("checkinDate", (String) call.argument("checkinDate"));
        }
        if (call.hasArgument("checkoutDate")) {
            bundle.putString("checkoutDate", (String) call.argument("checkoutDate"));
        }
        URLBridge.createInnerRouter("hotel", "commonCalendar").withBundle(bundle).requestCode(REQUEST_CALENDAR).start(activity);
        // Passing 0 and 0 disables the enter and exit animations for the calendar screen.
        activity.overridePendingTransition(0, 0);
        register(REQUEST_CALENDAR);
    }

    private void openDatePicker(HashMap<String, Object> arguments) {
        // Opens HotelDatePickerActivity with the current dates and tracking data. The check-in and
        // check-out arguments must be numeric strings, because a null or non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        if (PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, 14424, new Class[]{HashMap.class}, Void.TYPE).isSupported)
            return;
        String checkInDate = (String) arguments.get("checkInDate");
        String checkOutDate = (String) arguments.get("checkOutDate");
        long checkInTemp = Long.valueOf(checkInDate);
        long checkOutTemp = Long.valueOf(checkOutDate);
        String detailRequestParams = (String) arguments.get("detailRequestParams"); // 详情实体
        String cityId = (String) arguments.get("cityId");
        Bundle extras = new Bundle();
        HotelDatepickerParam dateParam = new HotelDatepickerParam();
        dateParam.checkInDate = DateTimeUtils.toCalendar(checkInTemp);
        dateParam.checkOutDate = DateTimeUtils.toCalendar(checkOutTemp);
        // The picker's start is today, and dateRange is fixed at 90.
        dateParam.startDate = DateTimeUtils.currentCalendar();
        dateParam.dateRange = 90;
        dateParam.regionId = cityId;
        extras.putSerializable("HotelDatepickerParam", dateParam);
        // 埋点需要字段
        String SearchTraceID = (String) arguments.get("searchTraceId"); // 搜索traceid
        String searchEntranceId = (String) arguments.get("searchEntranceId"); // 来源id
        String searchActivityId = (String) arguments.get("searchActivityId"); // 来源编号

        HotelDetailPriceDateEntity hotelDetailPriceDateEntity = new HotelDetailPriceDateEntity();
        hotelDetailPriceDateEntity.searchActivityId = searchActivityId;
        hotelDetailPriceDateEntity.searchEntranceId = searchEntranceId;
        hotelDetailPriceDateEntity.SearchTraceID = SearchTraceID;
        hotelDetailPriceDateEntity.hotelDetailSearchParam = detailRequestParams;

        // The tracking entity travels as a JSON string rather than as a Serializable extra.
        extras.putString("hotelDetailPriceDateEntity", JSON.toJSONString(hotelDetailPriceDateEntity));
        extras.putSerializable("isFromHotelDetail", true);
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.setClass(activity, HotelDatePickerActivity.class);
        activity.startActivityForResult(intent, REQUEST_DATE_PICKER);
        activity.overridePendingTransition(0, 0);
        register(REQUEST_DATE_PICKER);

    }

    /**
     * 成人儿童本地通知
     *
     * @param arguments
     */
    private void broadcastAdultChildData(HashMap<String, Object> arguments) {
        // Forwards all the call arguments as one JSON string under "data" in a local broadcast
        // that only receivers in this process can get. Null arguments send nothing.
        if (PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, 14421, new Class[]{HashMap.class}, Void.TYPE).isSupported)
            return;
        if (arguments != null) {
            Intent intent = new Intent("hotel.sync.adult.child.action");
            intent.putExtra("data", JSON.toJSONString(arguments));
            LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(intent);
        }
    }

    /**
     * 房间数
     */
    private void broadcastRoomNumber() {
        // Sends a local broadcast with no extras, so receivers must read the room count from their
        // own state.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14430, new Class[0], Void.TYPE).isSupported)
            return;
        Intent intent = new Intent("hotel.sync.room.number.action");
        LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(intent);
    }

    /**
     * 设置当前地区类型
     *
     * @param arguments
     */
    private void setAreaType(HashMap<String, Object> arguments) {
        // Picks the area type. countriesBelong wins when it is present and non-null: 1 gives GAT,
        // 2 gives GLOBAL, and any other value keeps MAINLAND. isGlobal is consulted only when
        // countriesBelong is missing, so countriesBelong 0 with isGlobal true still yields
        // MAINLAND.
        if (PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, 14422, new Class[]{HashMap.class}, Void.TYPE).isSupported)
            return;
        boolean isGlobal = false; // true-海外
        if (arguments.containsKey("isGlobal")) {
            // A present isGlobal mapped to null throws during unboxing.
            isGlobal = (boolean) arguments.get("isGlobal");
        }
        AreaType areaType = AreaType.MAINLAND;

        if (arguments.containsKey("countriesBelong") && arguments.get("countriesBelong") != null) {

            // The value must arrive as an Integer; a Long or other type throws ClassCastException
            // on this cast.
            int countriesBelong = (int) arguments.get("countriesBelong");
            if (countriesBelong == 1) {
                areaType = AreaType.GAT;
            } else if (countriesBelong == 2) {
                areaType = AreaType.GLOBAL;
            }
        } else {
            if (isGlobal) {
                areaType = AreaType.GLOBAL;
            }
        }

        HotelApmApplication.getInstance().setAreaType(hostActivity, areaType);
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {

        // Dispatches a Flutter call by its method name. Only isGuestMode and updatePageFlag reply
        // at once. The calendar, order form and date picker replies come later through
        // onActivityResult, and the other branches send no reply. Returns false only for unknown
        // names, so another handler can take them.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 14420, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // The result object is stored before the switch, so even an unknown method replaces the
        // pending result.
        pendingResult = result;
        // call.arguments must be a HashMap or null. A null map makes the branches that read
        // arguments throw NullPointerException; broadcastAdultChildData is the exception, because
        // it checks for null.
        HashMap<String, Object> arguments = (HashMap<String, Object>) call.arguments;
        switch (call.method) {
            case "selectCheckinAndCheckoutDate": // 重新选择日期
                openCalendar(call);
                break;
            case "gotoHotelDetail": // 跳转酒店详情
                openHotelDetail(arguments);
                break;
            case "recordHotelHistory": // 记录酒店历史信息
                String hotelId = (String) arguments.get("hotelId"); // 酒店id
                PublicMethodAddress.trackHotel(hostActivity, hotelId);
                break;
            case "syncHotelRoomNumber": // 同步房间数
                broadcastRoomNumber();
                break;
            case "jump2NativeFillOderView": // 跳转预订
                openFillInOrder(arguments);
                break;
            case "popHotelSearchDate": // 日历日期选择器
                openDatePicker(arguments);
                break;
            case "syncAdultChildData": // 成人儿童数信息同步
                broadcastAdultChildData(arguments);
                break;
            case "isGuestMode": // 设备是否可用
                // Replies synchronously with the device-availability boolean from BaseAppInfoUtil.
                pendingResult.success(BaseAppInfoUtil.isDeviceAvailable());
                break;
            case "updatePageFlag": // 目前主要更改国内/国际标签
                setAreaType(arguments);
                if (pendingResult != null) {
                    pendingResult.success("");
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Maps a returned screen to a reply on pendingResult. resultCode is never checked, so a
        // cancelled screen is answered like a completed one wherever data allows. Returns true for
        // handled codes, false when the date picker gives no usable dates, and defers unknown
        // codes to the base class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 14428, new Class[]{int.class, int.class, Intent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        switch (requestCode) {
            case REQUEST_CALENDAR: {
                // The calendar returns its dates as a JSON string extra. When data or the string
                // is missing, nothing is replied, yet the method still returns true.
                if (data != null) {
                    String dateJson = data.getStringExtra("HotelDatepickerParam");
                    if (!TextUtils.isEmpty(dateJson)) {
                        HotelDatepickerParam param = JSON.parseObject(dateJson, HotelDatepickerParam.class);
                        Map<String, Object> map = new HashMap<>();
                        String date = CalendarUtils.formatCalendar(param.checkInDate, "yyyy-MM-dd");
                        map.put("checkinDate", date);
                        String date1 = CalendarUtils.formatCalendar(param.checkOutDate, "yyyy-MM-dd");
                        map.put("checkoutDate", date1);
                        // Replies with yyyy-MM-dd strings, then passes a copy holding only the two
                        // dates, serialized with Gson, to the hotel home channel so that page can
                        // pick up the same dates.
                        pendingResult.success(map);

                        HotelDatepickerParam dateParam = new HotelDatepickerParam();
                        dateParam.checkInDate = param.checkInDate;
                        dateParam.checkOutDate = param.checkOutDate;

                        HotelHomeInvokeMethod.Companion.getInstance().sendDate(false, new Intent().putExtra("HotelDatepickerParam", new Gson().toJson(dateParam)));
                    }
                }
                break;
            }
            case REQUEST_HOTEL_DETAIL:
                int isRefreshDetail = 0;
                if (data != null) {
                    // Defaults to 0 when the form returns no Intent or no flag, which tells
                    // Flutter not to refresh.
                    isRefreshDetail = data.getIntExtra("isRefreshDetail", 0);
                }
                jsonObject.put("isRefreshDetail", isRefreshDetail);
                pendingResult.success(jsonObject.toJSONString());
                return true;
            case REQUEST_RED_PACK:
                // The reply is the same whatever the red-pack screen returned.
                jsonObject.put("refreshTRedPackView", "1");
                pendingResult.success(jsonObject.toJSONString());
                return true;
            case REQUEST_DATE_PICKER:
                if (data != null) {
                    // Unlike the calendar, the picker returns a Serializable HotelDatepickerParam.
                    // Both dates must be present for a reply.
                    HotelDatepickerParam param = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
                    if (param != null && param.checkInDate != null && param.checkOutDate != null) {
                        // Times are sent in whole seconds, so a calendar at 86,400,000 ms becomes
                        // 86,400.
                        jsonObject.put("checkInDate", param.checkInDate.getTimeInMillis() / 1000);
                        jsonObject.put("checkOutDate", param.checkOutDate.getTimeInMillis() / 1000);
                        Log.e("channel", jsonObject.toJSONString());
                        pendingResult.success(jsonObject.toJSONString());
                        return true;
                    }
                }
                // With no usable dates, no reply is sent and false is returned.
                return false;
            default:
                return super.onActivityResult(requestCode, resultCode, data);
        }
        return true;
    }


}
