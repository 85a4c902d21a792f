/*
 * Bridges Flutter method calls from the hotel order detail screen to native Android work: cash
 * desk and order payment, invoice payment, WeChat invoice authorization, rebooking through the
 * order fill page, saving and sharing images, URL jumps and a few cached values. handleMethodCall
 * saves each call and its HotelMethodResult in fields, then dispatches on the method name. It
 * returns false for names it does not know. Many branches finish later, in a permission callback,
 * broadcast receiver, share listener, payment callback or onActivityResult. Those reply through
 * the saved result field, so each reply goes to whichever call arrived last. onPaymentResult also
 * pops the top of the shared handler stack after replying.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.base.flutter.HotelFlutterBaseActivity;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.network.preload.HotelPreLoadReqManager;
import com.velralio.android.hotelcontainer.share.HotelShareClickListener;
import com.velralio.android.hotelcontainer.utils.CommonUtils;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.android.hotelproxy.common.HotelSearchTraceIDConnected;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.hotelproxy.share.ElongShareUtil;
import com.velralio.android.hotelproxy.video.utils.FileUtil;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.activity.hotelorder.XinyongzhuDialog;
import com.fenvadex.module.hotel.activity.payment.payment.IHalfPayInterface;
import com.fenvadex.module.hotel.activity.payment.payment.PaymentUtils;
import com.fenvadex.module.hotel.base.HotelFNMixBaseActivity;
import com.fenvadex.module.hotel.entity.CreditHotelInfo;
import com.fenvadex.module.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.fenvadex.module.hotel.entity.HotelOrderDetailsTEResp;
import com.fenvadex.module.hotel.entity.HotelOrderGuest;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.payment.HotelOrderDetailsFuctionPayment;
import com.fenvadex.module.hotel.payment.HotelOrderDetailsInvoicePayment;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;
import com.fenvadex.module.hotel.tchotel.utils.SpUtils;
import com.fenvadex.module.hotel.utils.CityUtils;
import com.fenvadex.module.hotel.utils.HotelAPIUtils;
import com.fenvadex.module.hotel.utils.HotelSearchUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class OrderDetailMethodCallHandler extends HotelMethodCallHandler implements IPermissionListener, HotelShareClickListener {

    /**
     * Request code passed to HeGuiService.requestPermissions for the storage permission.
     * onPermissionGranted and onPermissionDenied match on it to resume or end the image save.
     */
    public static final int REQUEST_CODE_STORAGE_PERMISSION = 11000;

    /**
     * Together with REQUEST_CODE_PAYMENT_RESULT, this code sends an activity result to
     * handlePaymentResult, which maps the payment outcome to a reply number.
     */
    public static final int REQUEST_CODE_PAYMENT = 10024;

    /**
     * REQUEST_CODE_CALLBACK_EMPTY equals the requestCode 1 used for the online WeChat route, and
     * its onActivityResult case replies with an empty string. REQUEST_CODE_CALLBACK_CANCEL is
     * registered after the cash desk starts, and its case replies -1.
     */
    public static final int REQUEST_CODE_CALLBACK_EMPTY = 0x1;
    public static final int REQUEST_CODE_CALLBACK_CANCEL = 0x2;

    public static final int REQUEST_CODE_CALLBACK_SUCCESS = 10020;
    public static final int REQUEST_CODE_PAYMENT_RESULT = 10022;

    /**
     * Overwritten on every handleMethodCall. Any asynchronous reply answers the most recent call,
     * not necessarily the one that started the work.
     */
    public HotelMethodResult result;
    /**
     * Kept so saveOrderDetailImage can read imgData again when it is re-entered from
     * onPermissionGranted, where no MethodCall is passed in.
     */
    public MethodCall currentMethodCall;

    public OrderDetailMethodCallHandler(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar,
                                        Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        this.result = result;
        currentMethodCall = call;
        switch (call.method) {
            case "popupNativeWebview":
                jumpToNativeUrl(call);
                break;
            case "jump2NativeTCashDesk":
                startTCashDesk(call);
                break;
            case "jump2NativeWeiXinInvoiceAccredit":
                authorizeWeixinInvoice(call);
                break;
            case "jump2PaymentFromOrderDetail":
                payFromOrderDetail(call);
                break;
            case "jump2NativeOrderFillPage":
                openOrderFillPage(call);
                break;
            case "getUserPropertyCtripPromotion":
                result.success(HotelUtils.getUserPropertyCtripPromotion());
                break;
            case "popCreditOrderQAView":
                showCreditQADialog(call);
                break;
            case "jump2ReadPdf":
                openUrlInBrowser(call);
                break;
            case "saveOrderDetailShareImage":
                saveOrderDetailImage();
                break;
            case "shareOrderDetailImageNew":
                shareImageLink(call);
                break;
            case "shareOrderDetailImage":
                shareOrderDetailImage(call);
                break;
            case "getSessionId":
                result.success(getSessionId());
                break;
            case "jumpToPaymentFromInvoiceDelivery":
                jumpToInvoicePayment(call);
                break;
            case "getBigOperatingTipCacheInfos":
                result.success(getBigOperatingTipCacheInfo());
                break;
            case "clearAllDetailCache":
                preloadHotelDetail();
                break;
            case "jumpWithTCRoute":
                jumpWithTCRoute(call);
                break;
            // The two activity types are checked separately because they share no common type here
            // that offers refreshStatusBarColor. Any other activity is ignored silently.
            case "refreshStatusBarColor":
                if (activity != null && activity instanceof HotelFlutterBaseActivity) {
                    HotelFlutterBaseActivity hotelFlutterBaseActivity = (HotelFlutterBaseActivity) activity;
                    if (call.arguments != null) {
                        // darkMode must be present as a Boolean. A missing key would fail when the
                        // null is unboxed to boolean.
                        hotelFlutterBaseActivity.refreshStatusBarColor((boolean) ((HashMap) call.arguments).get("darkMode"));
                    }
                } else if (activity != null && activity instanceof HotelFNMixBaseActivity) {
                    HotelFNMixBaseActivity hotelFNMixBaseActivity = (HotelFNMixBaseActivity) activity;
                    if (call.arguments != null) {
                        hotelFNMixBaseActivity.refreshStatusBarColor((boolean) ((HashMap) call.arguments).get("darkMode"));
                    }
                }
                break;
            default:
                return false;
        }

        return true;
    }

    private void preloadHotelDetail() {
        // The name of the hotel detail API descriptor is the key under which its preloaded request
        // is stored. Removing it drops that cached preload, and the empty string reply only
        // confirms the call.
        String versionname = HotelAPIUtils.getHotelDetailWithoutProductApi(false).getName();
        HotelPreLoadReqManager.removePreLoadByHusky(versionname);
        result.success("");
    }

    public static String getBigOperatingTipCacheInfo() {
        // Reads a cached string stored under a fixed key. The default is null, so Flutter receives
        // null when nothing has been stored.
        return SpUtils.getString4("BigOperatingTipCacheInfo", null);
    }

    public static String getSessionId() {
        // The reply is the value the search store keeps in HotelSearchUtils.cachedValue.
        return HotelSearchUtils.cachedValue;
    }

    private void jumpToInvoicePayment(MethodCall call) {


        String hotelOrderRespJson = (String) call.argument("hotelOrderResp");


        // hotelOrderResp is expected to be a JSON string of the order detail response. No reply is
        // sent here; this handler is passed to the invoice payment object as its callback target.
        HotelOrderDetailsTEResp order = JSON.parseObject(hotelOrderRespJson, HotelOrderDetailsTEResp.class);

        HotelOrderDetailsInvoicePayment invoicePayment = new HotelOrderDetailsInvoicePayment(activity, order);
        invoicePayment.startInvoicePayment(this);
    }

    /**
     * 订单详情页面： 支付
     *
     * @param call
     */
    private void payFromOrderDetail(MethodCall call) {

        // Optional arguments start from defaults: empty strings and zero seconds. Only present
        // values overwrite them. telephone has no default and stays null if it is absent.
        String payInfo = "";
        String hotelOrderRespJson = "";
        String telephone = "";
        int payCountDownLeftTime = 0;


        telephone = (String) call.argument("telephone");

        if (call.argument("hotelOrderResp") != null) {
            hotelOrderRespJson = (String) call.argument("hotelOrderResp");
        }

        if (call.argument("payCountDownLeftTime") != null) {
            // The countdown must arrive as an Integer. A value sent as a Long would fail this
            // cast.
            payCountDownLeftTime = (int) call.argument("payCountDownLeftTime");
        }

        if (call.argument("payInfo") != null) {
            payInfo = (String) call.argument("payInfo");
        }


        HotelOrderDetailsTEResp order = JSON.parseObject(hotelOrderRespJson, HotelOrderDetailsTEResp.class);

        HotelOrderDetailsFuctionPayment payment = new HotelOrderDetailsFuctionPayment(activity, telephone, payInfo, order, payCountDownLeftTime);
        // The payment object receives this handler, so payment outcomes can come back through
        // onPaymentResult or onActivityResult.
        payment.pay(this);
    }

    /**
     * 在线订单详情页面： 重新预订 原单改签
     *
     * @param call
     */
    private void openOrderFillPage(MethodCall call) {

        // Builds a complete HotelOrderSubmitParam for rebooking from the previous order and the
        // room data sent by Flutter, then opens HotelOrderActivity. Required keys are
        // hotelDetailGroupModel, checkInDate, checkOutDate, ratePlanId, roomCount, vouchMoney and
        // originOrderNo. A missing or unparseable value throws before the page opens.
        HashMap<String, Object> args = (HashMap<String, Object>) call.arguments;

        HotelOrderSubmitParam orderParam = new HotelOrderSubmitParam();

        GetHotelProductsByRoomTypeResp hotelDetailGroupModel = JSON.parseObject((String) args.get("hotelDetailGroupModel"), GetHotelProductsByRoomTypeResp.class);
        // Writes a process-wide static flag that other code can read later, not just this order
        // param.
        HotelConstants.useNewVouchCancelRule = hotelDetailGroupModel.isUseNewVouchCancelRule();

        // Only the first product is used, so the products list must be non-empty.
        Room room = hotelDetailGroupModel.getProducts().get(0);
        orderParam.RoomInfo = room;

        String checkInDate = (String) args.get("checkInDate");
        String checkOutDate = (String) args.get("checkOutDate");

        // The dates are kept twice: parsed through HotelUtils.parseDate into ArriveDate/LeaveDate,
        // and as the original strings in newArriveDate/newLeaveDate.
        orderParam.ArriveDate = HotelUtils.parseDate(checkInDate);
        orderParam.LeaveDate = HotelUtils.parseDate(checkOutDate);

        orderParam.newArriveDate = checkInDate;
        orderParam.newLeaveDate = checkOutDate;

        orderParam.HotelId = (String) args.get("HotelId");
        orderParam.HotelName = (String) args.get("HotelName");
        orderParam.HotelAdress = (String) args.get("Address");

        ArrayList<MemberCouponInfoEntity> tcHongBaoList = hotelDetailGroupModel.tcHongBaoList;
        if (tcHongBaoList != null) {
            orderParam.getHotelFillinInfo().tcHongBaoList = tcHongBaoList;
        }

        orderParam.CityName = (String) args.get("CityName");

        // The city id lookup depends on whether the activity's area type is GLOBAL. The same city
        // name can therefore resolve differently for domestic and international hotels.
        boolean isInternation = HotelGlobalFlagUtil.Companion.getAreaType(activity) == AreaType.GLOBAL;
        orderParam.cityId = CityUtils.getCityIdByName(isInternation, (String) args.get("CityName"));

        orderParam.setIsAllowMorePsn(false);

        // Stored as 1 only when the flag is present and true. An absent key or false gives 0.
        if(args.get("IsBookingFromApartmentChannel") != null && (boolean) args.get("IsBookingFromApartmentChannel")) {
            orderParam.IsBookingFromApartmentChannel = 1;
        } else {
            orderParam.IsBookingFromApartmentChannel = 0;
        }

        orderParam.IsNeedInvoice = false;

        orderParam.PayType = room.PayType;

        // ratePlanId and roomCount must be Integer values. A null or Long value fails the cast.
        orderParam.RatePlanID = (int) args.get("ratePlanId");
        orderParam.RoomCount = (int) args.get("roomCount");
        orderParam.RoomTypeId = (String) args.get("mRoomTypeId");

        // Product id is HotelId, room type id and rate plan id joined by underscores. For example
        // "123", "45" and 6 give "123_45_6".
        String productId = (String) args.get("HotelId") + "_" + (String) args.get("mRoomTypeId") + "_" + (int) args.get("ratePlanId");
        orderParam.productId = productId;

        String vouchMoney = (String) args.get("vouchMoney");

        // vouchMoney must be a numeric string. Null makes Double.parseDouble throw, and "12.5"
        // gives 12.5.
        orderParam.VouchMoney = Double.parseDouble(vouchMoney);

        orderParam.RoomGroupInfo = hotelDetailGroupModel.getRoomInfo();
        // orderParam.RoomInfo is the same Room object taken from the product list, so this also
        // sets the group info on that product.
        orderParam.RoomInfo.setRoomGroupInfo(hotelDetailGroupModel.getRoomInfo());

        orderParam.pageType = 1;

        //订单信息

        String originOrderNoString = (String) args.get("originOrderNo");
        // originOrderNo must be a decimal string that fits in a long. Otherwise Long.parseLong
        // throws.
        long originOrderNo = Long.parseLong(originOrderNoString);
        orderParam.getCanBeExtendedInfo().setBaseOrderId(originOrderNo);


        String originContactTel = (String) args.get("originContactTel");
        // Contact fields from the original order only overwrite the param when they are non-empty.
        // Null or empty values leave the param's defaults as they are.
        if (!TextUtils.isEmpty(originContactTel)) {
            orderParam.ConnectorMobile = originContactTel;
        }

        String connectorName = (String) args.get("ConnectorName");
        if (!TextUtils.isEmpty(connectorName)) {
            orderParam.ConnectorName = connectorName;
        }

        String originContactEmail = (String) args.get("originContactEmail");
        if (!TextUtils.isEmpty(originContactEmail)) {
            orderParam.ConnectorEmail = originContactEmail;
        }

        // Search trace ids come from the shared order-details holder. refreshSearchTraceID is
        // called after both ids are set.
        orderParam.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrEntraceId());
        orderParam.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrActivityId());
        orderParam.refreshSearchTraceID();


        // Each guest string must split on commas into exactly four parts: country, name, an unused
        // third part and the order item id. For example "CN,Li Lei,x,987" becomes a guest from CN
        // named Li Lei with item id 987. Because split drops trailing empty strings, "CN,Li Lei,,"
        // yields two parts and is skipped.
        ArrayList<String> originGuests = (ArrayList<String>) args.get("originGuests");
        if (originGuests != null && originGuests.size() > 0) {
            for (int i = 0; i < originGuests.size(); i++) {
                String originGuest = originGuests.get(i);
                String[] parts = originGuest.split(",");

                if (parts != null && parts.length == 4) {
                    HotelOrderGuest guest = new HotelOrderGuest();
                    String country = parts[0];
                    guest.setCountry(country);
                    String name = parts[1];
                    guest.setName(name);
                    String originItemId = parts[3];
                    guest.setOrderItemID(originItemId);

                    // The guest list is created lazily, so Gutests stays null when no entry has
                    // four parts.
                    if (orderParam.Gutests == null) {
                        orderParam.Gutests = new ArrayList<HotelOrderGuest>();
                    }
                    orderParam.Gutests.add(guest);
                }
            }
        }

        orderParam.star = -1;


        orderParam.getHotelFillinInfo().modelInfos = hotelDetailGroupModel.getModelInfos();
        orderParam.getHotelFillinInfo().limitingCondition = hotelDetailGroupModel.getLimitingCondition();
        orderParam.getHotelFillinInfo().commonParams = hotelDetailGroupModel.getCommonParams();
        orderParam.getHotelFillinInfo().interHotelInfo = hotelDetailGroupModel.interHotelInfo;
        orderParam.getHotelFillinInfo().commonPromotion = hotelDetailGroupModel.commonPromotion;
        orderParam.getHotelFillinInfo().orderNewOld = hotelDetailGroupModel.getOrderNewOld();


        Intent it = new Intent(activity, HotelOrderActivity.class);
        it.putExtra("HotelOrderSubmitParam", orderParam);
        // Requires RoomInfo.ratePlanInfo to be non-null. The customer list is passed as a
        // Serializable extra alongside the param.
        it.putExtra("productInvoiceMainCustomers", (Serializable) orderParam.RoomInfo.ratePlanInfo.getProductInvoiceMainCustomers());

        // The static order fill cache is cleared just before the page starts.
        HotelConstants.orderFillCache = null;
        activity.startActivity(it);
    }

    /**
     * 跳转收银台支付
     *
     * @param call
     */

    private void startTCashDesk(MethodCall call) {
        // Only orderSerialId and linkMobile are read from Flutter. The other parameters are fixed
        // values for a callback-style invoice payment. The member fields are added only when a
        // user is logged in.
        HashMap<String, String> args = (HashMap<String, String>) call.arguments;

        HashMap<String, String> params = new HashMap<>();
        params.put("orderSerialId", args.get("orderSerialId"));
        params.put("linkMobile", args.get("linkMobile"));

        params.put("backType", "callBack");
        params.put("isInvoicePay", "1");
        params.put("isNewPaymentFlow", "true");

        if (User.getInstance().isLogin()) {
            params.put("extendOrderType", "0");
            params.put("orderMemberId", User.getInstance().getMemberId());
        }
        params.put("payType", "1");

        PaymentUtils.getInstance().requestPayInfo(activity, params, 2,
                new IHalfPayInterface() {

                    @Override
                    public void onResult(String result) {
                        // resultType is converted to the codes onPaymentResult expects: "0"
                        // becomes -1 and "1" becomes -2, while any other number passes through
                        // unchanged. For example, "0" leads offline to a reply of 1. An empty or
                        // missing resultType sends no reply, and a non-numeric one makes parseInt
                        // throw.
                        JSONObject jsonObject = JSON.parseObject(result);
                        String mResult = jsonObject.getString("resultType");
                        if (!TextUtils.isEmpty(mResult)) {
                            int appResult = Integer.parseInt(mResult);
                            if (appResult == 0) {
                                appResult = -1;
                            } else if (appResult == 1) {
                                appResult = -2;
                            }
                            onPaymentResult(appResult);
                        }
                    }
                }, 2);

        // Registered after the payment request is started. The code matches the onActivityResult
        // case that replies -1.
        register(REQUEST_CODE_CALLBACK_CANCEL);
    }

    /**
     * 微信发票授权
     *
     * @param call
     */
    private void authorizeWeixinInvoice(MethodCall call) {
        // Nothing happens and no reply is sent when _auth_url is missing or empty.
        if (call.hasArgument("_auth_url")) {
            HashMap<String, String> argus = (HashMap<String, String>) call.arguments;
            String authUrl = argus.get("_auth_url");
            if (!TextUtils.isEmpty(authUrl)) {
                if (HotelEnvironmentUtils.isOnline()) {

                    Bundle wxBundle = new Bundle();
                    wxBundle.putString("authUrl", authUrl);
                    // In the online environment the WeChat tool route is started with requestCode
                    // 1. Its result returns through onActivityResult, where the registered
                    // empty-callback code replies with an empty string.
                    URLBridge.createInnerRouter("wx", "wxTools").withBundle(wxBundle).requestCode(1).start(activity);

                    register(REQUEST_CODE_CALLBACK_EMPTY);
                } else {
                    /*注册微信回调*/
                    activity.registerReceiver(wxAuthReceiver, new IntentFilter("wx_invoice_auth_result"));

                    Bundle wxBundle = new Bundle();
                    wxBundle.putBoolean("wxInvoiceAuth", true);
                    wxBundle.putString("authUrl", authUrl);
                    URLBridge.createInnerRouter("travel", "wxEntryAct").withBundle(wxBundle).start(activity);

                }
            }
        }
    }

    /**
     * Replies with an empty string to the saved result, then unregisters itself, so only the first
     * matching broadcast answers.
     */
    private final BroadcastReceiver wxAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wx_invoice_auth_result".equals(intent.getAction())) {
                result.success("");
                activity.unregisterReceiver(this);
            }
        }
    };


    private void saveOrderDetailImage() {
        //保存图片到图库中

        if (HeGuiService.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // imgData is expected to be a byte array of encoded image data, and it must be present
            // because its length is read.
            byte[] imgByteArray = (byte[]) currentMethodCall.argument("imgData");
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(imgByteArray, 0, imgByteArray.length);


            Uri imgUri = FileUtil.createImageUri(activity);
            // If no destination Uri can be created, the reply is an empty string.
            if (imgUri == null) {
                result.success("");
                return;
            }
            // The path is resolved before the bitmap is written. It is sent only when saveBitmap
            // reports success; otherwise the reply is an empty string.
            String imgPath = FileUtil.getPath(activity, imgUri);
            boolean saved = FileUtil.saveBitmap(activity, bitmap, imgUri);

            if (saved) {
                result.success(imgPath);
            } else {
                result.success("");
            }
        } else {
            HeGuiService.requestPermissions(activity, REQUEST_CODE_STORAGE_PERMISSION,
                    "允许 " + BaseAppInfoUtil.loadAppName(BaseApplication.getContext()) + " 访问您设备上的照片、媒体内容和文件吗？", this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms, int grantResult) {
        // Only the storage request code resumes the save. Other codes are ignored.
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            saveOrderDetailImage();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms, List<Integer> grantResults) {
        // A denied storage permission ends the save call with an empty string, the same reply as a
        // failed save.
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            result.success("");
        }
    }

    private void shareOrderDetailImage(MethodCall call) {
        HashMap<String, Object> argu = (HashMap<String, Object>) call.arguments;
        String imgPath = (String) argu.get("imgPath");
        // The anonymous listener, not this handler, receives the share outcome here. It replies
        // "cancel", "fail" or "success".
        ElongShareUtil.shareImage(activity, imgPath,
                new HotelShareClickListener() {
                    @Override
                    public void shareCancel() {
                        result.success("cancel");
                    }

                    @Override
                    public void shareFail() {
                        result.success("fail");
                    }

                    @Override
                    public void shareSuccess() {
                        result.success("success");
                    }
                });
    }

    /**
     * The HotelShareClickListener implementation on the handler itself sends the same three
     * strings through the saved result.
     */
    @Override
    public void shareCancel() {
        result.success("cancel");
    }

    @Override
    public void shareFail() {
        result.success("fail");
    }

    @Override
    public void shareSuccess() {
        result.success("success");
    }

    /**
     * 分享订单详情图片链接
     * 入参：link url, imagePath 图片路径
     * 返回：无
     *
     * @param call
     */
    private void shareImageLink(MethodCall call) {
        if (call != null) {
            // Appends the image path as an extra query parameter, so link must already contain a
            // query. For example "a?b=1" with "/p.png" becomes "a?b=1&image=/p.png". The path is
            // appended as is, without encoding, and no reply is sent.
            HashMap args = (HashMap) call.arguments;
            String url = (String) args.get("link");
            String imagePath = (String) args.get("imagePath");
            url = url + "&" + "image=" + imagePath;
            URLBridge.createOuterRouter(url).start(activity);
        }

    }

    private void readGlobalFlag(MethodCall call) {
        HashMap<String, Object> argu = (HashMap<String, Object>) call.arguments;

        if (argu != null) {
            if (argu.containsKey("isGlobal")) {
                boolean isGlobal = (boolean) argu.get("isGlobal");
            }
        }
    }


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each handled code sends its reply. The plugin has already popped this handler off the
        // shared stack. Unknown codes fall through to the superclass.
        switch (requestCode) {
            // Fixed reply values per code: 2000 for success, an empty string for the empty
            // callback and -1 for cancel.
            case REQUEST_CODE_CALLBACK_SUCCESS:
                result.success(2000);
                break;
            case REQUEST_CODE_CALLBACK_EMPTY:
                result.success("");
                break;
            case REQUEST_CODE_CALLBACK_CANCEL:
                result.success(-1);
                break;
            case REQUEST_CODE_PAYMENT_RESULT:
            case REQUEST_CODE_PAYMENT:
                handlePaymentResult(resultCode, data);
                break;
            default:
                return super.onActivityResult(requestCode, resultCode, data);
        }
        return true;
    }

    /**
     * In the online environment every payment result is reported as 1000. Otherwise resultCode -1
     * (Activity.RESULT_OK) reads paymentResult, whose default is 99, and replies 1 only for 0 and
     * 1000 for anything else. resultCode -2 replies -2, and 0 (RESULT_CANCELED) replies 1000. Any
     * other resultCode sends no reply.
     */
    private void handlePaymentResult(int resultCode, Intent data) {
        if (HotelEnvironmentUtils.isOnline()) {
            result.success(1000);
        } else {
            if (resultCode == -1) {
                // With RESULT_OK, data must be non-null because the extra is read from it
                // directly.
                int payResult = data.getIntExtra("paymentResult", 99);
                if (payResult == 0) {
                    result.success(1);
                } else if (payResult == 1) {
                    result.success(1000);
                } else if (payResult == 2) {
                    result.success(1000);
                } else if (payResult == 3) {
                    result.success(1000);
                } else if (payResult == 4) {
                    result.success(1000);
                } else {
                    result.success(1000);
                }
            } else if (resultCode == -2) {
                result.success(-2);
            } else if (resultCode == 0) {
                result.success(1000);
            }
        }
    }

    /**
     * Offline, -1 maps to 1, 0 maps to 1000 and -2 maps to -2. Any other code sends no reply, for
     * example a cash desk resultType of "2" passed through unchanged. The stack is popped whether
     * or not a reply was sent.
     */
    public void onPaymentResult(int resultCode) {
        if (HotelEnvironmentUtils.isOnline()) {
            result.success(1000);
        } else {
            switch (resultCode) {
                case -1:
                    result.success(1);
                    break;
                case 0:
                    result.success(1000);
                    break;
                case -2:
                    result.success(-2);
                    break;
            }
        }
        popEntity();
    }

    /**
     * Removes whatever handler is on top of the shared stack, without checking that it is this
     * one. An empty stack is left as it is.
     */
    private void popEntity() {
        if (!entityStack.isEmpty()) {
            entityStack.pop();
        }
    }

    public void openUrlInBrowser(MethodCall call) {

        /*跳转H5*/
        if (call.hasArgument("url")) {
            String url = (String) call.argument("url");
            Uri uri = Uri.parse(url);
            // Opens the URL with ACTION_VIEW. EXTRA_APPLICATION_ID set to this package lets a
            // browser reuse the window it opened for this app.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // With no app able to view the URL, only a warning is logged and no reply is sent.
                Log.w("error", "Activity was not found for intent, " + intent);
            }
        }
    }

    /**
     * 按 url 跳转
     *
     * @param call
     */
    public void jumpToNativeUrl(MethodCall call) {
        if (call.hasArgument("url")) {
            String url = (String) call.argument("url");
            // Only calls that include url trigger the jump, and no reply is sent either way.
            HotelJumpUtils.jumpToUrl(activity, url);
        }
    }

    /**
     * 按 url 跳转，带 data 参数时先合入 url
     * url，  字段名：url， 位置：arguments。
     * data，  字段名：data， 位置：arguments。MAP格式。
     *
     * @param call
     */
    public void jumpWithTCRoute(MethodCall call) {
        if (call.hasArgument("url")) {
            String url = (String) call.argument("url");
            if (call.hasArgument("data")) {
                HashMap<String, Object> data = (HashMap<String, Object>) call.argument("data");
                // The data map is merged into the URL only when the data key is present. Otherwise
                // the URL is used as sent.
                url = CommonUtils.replaceUrlParams(data, url);
            }
            HotelJumpUtils.jumpToUrl(activity, url);
        }
    }

    /**
     * 展示信用住问答弹窗
     */
    public void showCreditQADialog(MethodCall call) {

        HashMap<String, Object> argu = (HashMap<String, Object>) call.arguments;
        if (argu != null) {
            String hotelOrderCreditQA = (String) argu.get("hotelOrderCreditQA");

            // hotelOrderCreditQA is expected to be JSON for one credit-stay content entry. The
            // dialog is shown only when parsing yields an object, and no reply is sent.
            CreditHotelInfo.CreditHotelInfoContent creditEntity = JSON.parseObject(hotelOrderCreditQA, CreditHotelInfo.CreditHotelInfoContent.class);

            if (creditEntity != null) {
                XinyongzhuDialog dialog = new XinyongzhuDialog(activity, creditEntity);
                dialog.show();
            }
        }
    }

}
