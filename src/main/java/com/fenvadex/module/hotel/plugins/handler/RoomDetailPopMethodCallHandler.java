/*
 * Handles method calls from a Flutter room-detail popup and offers static helpers that share a
 * room link and open order filling or login. handleMethodCall records the latest result and
 * dispatches on the method name. For photo calls it parses the JSON room argument and hands it to
 * gotoPhotoPage, which passes the room group to the photo screen through a static field rather
 * than the Intent. gotoOrder first fixes the prime-room flag and the promotion type through
 * setPromotionType, then branches on login state. Each method first lets PatchProxy run a
 * registered replacement and returns early if one does.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.hotelproxy.share.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.HotelDetailPopPhotoActivity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.entity.RoomAdditionInfo;
import com.fenvadex.module.hotel.entity.RoomDetailPopFlutterParams;
import com.fenvadex.module.hotel.entity.RoomGroupInfo;
import com.fenvadex.module.hotel.entity.Share.HotelResponseShareInfo;
import com.fenvadex.module.hotel.entity.Share.ShareUrlText;
import com.fenvadex.module.hotel.utils.HotelLastPagePreferencesUtils;
import com.fenvadex.module.hotel.utils.HotelShareUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 房型弹窗接口
 */
public class RoomDetailPopMethodCallHandler extends HotelMethodCallHandler {
    /**
     * Robust patch hook; while it is null, PatchProxy.proxy reports unsupported and every method
     * below runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same binding handed to the superclass, also kept in a public field.
     */
    public FlutterPlugin.FlutterPluginBinding pluginBinding;
    /**
     * Overwritten at the start of every handled call, before dispatch, so it also holds the result
     * for method names that end up returning false.
     */
    public HotelMethodResult lastResult;

    //Component Flutter to native传参使用key
    public static final String roomKey = "room";

    public RoomDetailPopMethodCallHandler(MethodChannel channel,
                                          FlutterPlugin.FlutterPluginBinding registrar,
                                          Activity activity,
                                          Stack<HotelMethodCallHandler> methodCallHandlers) {
        super(channel, registrar, activity, methodCallHandlers);
        this.pluginBinding = registrar;
    }

    /**
     * Returns true for the four known names, including book2Order and shareWeb2WX, which do
     * nothing, and false for any other name.
     */
    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        // When a patch claims this method, its Boolean is returned and none of the dispatch below
        // runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 14500, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        lastResult = result;
        switch (call.method) {
            case "gotoHotelDetailPopPhoto":
                // A call without a room argument is still answered true but opens nothing; the
                // argument is cast to String, so it must arrive as JSON text for fastjson to map
                // onto RoomDetailPopFlutterParams.
                if (call.hasArgument(roomKey)) {
                    RoomDetailPopFlutterParams flutterParams = JSON.parseObject((String)call.argument(roomKey), RoomDetailPopFlutterParams.class);
                    gotoPhotoPage(activity, flutterParams);
                }
                break;
            case "saveShareRoomAction":
                // No call arguments are read; only the activity and the fixed true flag go to
                // HotelUtils.
                HotelUtils.saveShareRoomAction(activity, true);
                break;
            case "book2Order":
                break;
            case "shareWeb2WX":
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * When templates exist but HotelShareUtils picks none, fixed defaults are used: a set title, a
     * detail link built from hotelId, and the shared icon. The resource-position suffixes are then
     * appended and the result is sent as a WeChat session webpage with a fixed success toast.
     */
    public static void shareRoom(Activity activity, HotelResponseShareInfo hotelShareInfo, String hotelId) {
        if (PatchProxy.proxy(new Object[]{activity, hotelShareInfo, hotelId}, null, changeQuickRedirect, true, 14501, new Class[]{Activity.class, HotelResponseShareInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareUrlText shareMsg = new ShareUrlText();
        if (hotelShareInfo != null && hotelShareInfo.getShareTemplates() != null) {
            shareMsg = HotelShareUtils.pickShareText(hotelShareInfo, 0, null, true);
            //判空处理
            if (shareMsg == null) {
                shareMsg = new ShareUrlText();
                shareMsg.title = "这家酒店居然这么便宜？！";
                shareMsg.link = "http://m.travel.example/hotel/detail?hotelid=" + hotelId + "&ref=jdxq";
                shareMsg.drawbaleId = R.drawable.ih_shared_icon;
            }
        }
        //分享链接资源位
        String platForm = "&of=2611016";
        // Online builds swap the offline value for the online one and first add the download-bar
        // flag, so an online link ends with &showTappDownloadingNavBar=true&of=2611017&of=1302117
        // and an offline one with &of=2611016&of=1302117.
        if (HotelEnvironmentUtils.isOnline()) {
            platForm = "&of=2611017";
            shareMsg.link = shareMsg.link + "&showTappDownloadingNavBar=true";
        }
        String acoution = platForm + "&of=1302117";
        shareMsg.link = shareMsg.link + acoution;
        ElongShareUtil.getInstance().shareWXWebpageWithToast(activity, ElongShareWXType.SHARE_2_SESSION, shareMsg.link, shareMsg.title, shareMsg.desc, shareMsg.drawbaleId, null, "hotelRp分享成功");
    }

    /**
     * The Intent carries only fromPage 1, the start index, and a submit param whose HotelName is
     * the room type name. The images, name and additions travel in a RoomGroupInfo instead.
     */
    private void gotoPhotoPage(Context context, RoomDetailPopFlutterParams flutterParams) {

        if (PatchProxy.proxy(new Object[]{context, flutterParams}, this, changeQuickRedirect, false, 14504, new Class[]{Context.class, RoomDetailPopFlutterParams.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, HotelDetailPopPhotoActivity.class);
        intent.putExtra("fromPage", 1);
        HotelOrderSubmitParam hotelOrderSubmitParam = new HotelOrderSubmitParam();
        hotelOrderSubmitParam.Header = null;
        hotelOrderSubmitParam.setCanBeExtendedInfo(null);
        hotelOrderSubmitParam.HotelName = flutterParams.roomTypeName;
        RoomGroupInfo roomGroupInfo = new RoomGroupInfo();
        roomGroupInfo.setImageList(flutterParams.ImageList);
        roomGroupInfo.setName(flutterParams.roomTypeName);
        List<RoomAdditionInfo> roomAdditionInfos = new ArrayList<>();
        // A null addition list from Flutter becomes an empty one, and a non-null one is copied
        // into a new list, so the photo screen never receives null here.
        if (flutterParams.roomAdditionInfos != null) {
            roomAdditionInfos.addAll(flutterParams.roomAdditionInfos);
        }
        roomGroupInfo.setAdditionInfoList(roomAdditionInfos);
        // Static handoff to the photo screen: it must be set before startActivity, and each call
        // overwrites the previous value.
        HotelDetailPopPhotoActivity.roomGroupInfo = roomGroupInfo;
        int idx = 0;
        // The index arrives as text: "3" gives 3, while null or non-numeric text makes parseInt
        // throw and leaves idx at 0, the first photo.
        try {
            idx = Integer.parseInt(flutterParams.index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("idx", idx);
        intent.putExtra("HotelOrderPhotoParam", hotelOrderSubmitParam);
        context.startActivity(intent);
    }

    /**
     * Position 0 marks the prime room. Logged-out users are sent to the login route with
     * requestCode, and logged-in users go to the order page; both branches clear the saved
     * last-page data after opening the next screen.
     */
    public static void gotoOrder(Activity activity, Room room, HotelOrderSubmitParam submitParam, int position, int requestCode, boolean isRecRP) {
        if (PatchProxy.proxy(new Object[]{activity, room, submitParam, new Integer(position), new Integer(requestCode), isRecRP ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 14502, new Class[]{Activity.class, Room.class, HotelOrderSubmitParam.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        submitParam.IsPrimeRoom = position == 0;
        // The promotion type is set before the branch because both paths hand submitParam on.
        setPromotionType(room, submitParam);
        if (!User.getInstance().isLogin()) {
            submitParam.RoomInfo = room;
            Bundle bundle = new Bundle();
            if (!HotelEnvironmentUtils.isOnline()) {
                // Only outside online builds is the submit param also kept through HotelUtils
                // before the login page opens.
                HotelUtils.keepUnloginSubmitParam(submitParam);
                if ((submitParam.getHotelFillinInfo() == null || submitParam.getHotelFillinInfo().isNeedUnloginBtn) && room.getBoTao121Product() != null) {
                    boolean isBoTao121Product = room.getBoTao121Product().isBoTao121Product;
                }
            }
            bundle.putBoolean("isOrderFillin", false);
            // The login route gets isOrderFillin=false in its bundle and opens with requestCode,
            // so the caller receives the outcome under that code.
            URLBridge.createInnerRouter("account", "login").putExtras(bundle).setJumpCode(requestCode).open(activity);

            HotelLastPagePreferencesUtils.clearLastPageData(activity);
        } else {
            Intent intent = new Intent(activity, HotelOrderActivity.class);
            // Invoice customers are attached only for prepay rooms whose InvoiceMode is 1; the
            // list is cast to Serializable to fit the extra.
            if (room.isPrepayRoom() && room.InvoiceMode == 1) {
                intent.putExtra("productInvoiceMainCustomers", (Serializable) room.getRatePlanInfo().getProductInvoiceMainCustomers());
            }
            submitParam.RoomInfo = room;
            // Resale products use pageType 2 and book the room's minimum stock together with the
            // source order id; every other room uses pageType 0.
            if (room.getIsResaleProduct()) {
                submitParam.pageType = 2;
                submitParam.RoomCount = room.getMinStocks();
                submitParam.ResaleSrcOrderId = room.getResaleSrcOrderId();
            } else {
                submitParam.pageType = 0;
            }
            if (room.interInfo != null) {
                intent.putExtra("interInfo", room.interInfo);
            }
            intent.putExtra("isRecRP", isRecRP);
            intent.putExtra("HotelOrderSubmitParam", submitParam);
            activity.startActivity(intent);

            HotelLastPagePreferencesUtils.clearLastPageData(activity);
        }
    }

    /**
     * 按房型属性设置促销类型
     *
     * @param room
     * @param submitParams
     */
    public static void setPromotionType(Room room, HotelOrderSubmitParam submitParams) {
        // Checks in priority order: phone-only gives 2004, then member-exclusive gives 0 (member
        // level 4 with a logged-in user whose isDragonVIP is true), then last-minute 2002, then
        // time-limited 2001, else 2000. For example, a phone-only room that is also last-minute
        // gets 2004.
        if (PatchProxy.proxy(new Object[]{room, submitParams}, null, changeQuickRedirect, true, 14503, new Class[]{Room.class, HotelOrderSubmitParam.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean showExclusive = room.getMemberLevel() == 4 && User.getInstance().isLogin() && User.getInstance().isDragonVIP();
        if (room.isIsPhoneOnly()) {
            submitParams.promotionType = 2004;

        } else if (showExclusive) {
            // 专属优惠
            submitParams.promotionType = 0;
        } else if (room.isIsLastMinutesRoom()) {
            submitParams.promotionType = 2002;
        } else if (room.isIsTimeLimit()) {
            submitParams.promotionType = 2001;
        } else {
            submitParams.promotionType = 2000;
        }
    }
}
