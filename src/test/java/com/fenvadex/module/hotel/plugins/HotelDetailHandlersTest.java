package com.fenvadex.module.hotel.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.flutter.service.FlutterService;
import com.velralio.android.hotelcontainer.calendar.base.HotelBaseCalendarActivity;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.HotelDatepickerParam;
import com.velralio.base.service.NetService;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The hotel channel's detail and order detail handlers (com.velralio.app/hotel,
 * ElongFlutterHotelPlugin), called as the Dart side of the hotel detail page calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailHandlersTest {
    private FlutterEngine engine;

    @Before
    public void setUp() {
        FlutterService.initFlutter();
        engine = FlutterBoost.instance().getEngine();
    }

    private static TCELFlutterBoostActivity open(String url) {
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url(url).build(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup().get();
    }

    private Object[] call(String method, Object arguments) {
        Object[] answer = {null};
        engine.sendFromDart("com.velralio.app/hotel", method, arguments, reply -> answer[0] = reply);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    private static HashMap<String, Object> args(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static Object result(Object[] answer) {
        return ((MethodChannel.Reply) answer[0]).result;
    }

    @Test
    public void bookingAStayExtensionOpensTheFillInPageWithTheHotelAndRoom() {
        TCELFlutterBoostActivity detail = open("hotel/hoteldetail");
        String hotel = "{\"id\":\"h1\",\"name\":\"Lake Inn\",\"cityId\":\"0101\",\"policies\":[{\"type\":2,\"name\":\"Pets\",\"value\":\"no\"},"
                + "{\"type\":1,\"name\":\"Check-in\",\"value\":\"[after 14:00]\"}],\"roomGroups\":[{\"roomInfo\":{\"id\":\"r1\",\"name\":\"Twin\"}},"
                + "{\"roomInfo\":{\"id\":\"r2\",\"name\":\"King\"}}],\"otherText\":[{\"type\":2,\"items\":[{\"text\":\"https://m.example/b\"}]}]}";
        String product = "{\"roomId\":\"r2\",\"isPhoneOnly\":true,\"isLastMinutesRoom\":true,\"flags\":8}";
        Map<String, Object> origin = args("ConnectorName", "Li", "originContactTel", "138", "invoiceMode", 1,
                "originOrderNo", "9001", "originGuests", Arrays.asList("Li", "Wang"));
        Object[] answer = call("jump2NativeFillOderView", args("hotelDetailModel", hotel, "productModel", product,
                "hotelDetailRequestModel", "{}", "isExtneded", true, "originOrderDataParams", origin, "isRecRp", false,
                "isPrimeRoom", false, "isCollection", true, "orderEntrance", 3, "isAroundSale", false,
                "checkInDate", "2026-12-20", "checkOutDate", "2026-12-22", "localTimeZone", "GMT+8"));
        Intent fillIn = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotelOrderActivity.class.getName(), fillIn.getComponent().getClassName());
        HotelOrderSubmitParam param = (HotelOrderSubmitParam) fillIn.getSerializableExtra("HotelOrderSubmitParam");
        assertEquals("h1", param.HotelId);
        assertEquals("King", param.RoomInfo.getRoomGroupInfo().getName());
        // Phone-only wins over last-minute.
        assertEquals(2004, param.promotionType);
        assertEquals(1, param.pageType);
        assertEquals(1, param.RoomCount);
        assertEquals("Wang", param.guests.get(1).guestName);
        assertEquals(9001L, param.getCanBeExtendedInfo().getBaseOrderId());
        assertEquals("https://m.example/b", param.bottomUrl);
        Calendar arrive = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        arrive.setTimeInMillis(param.ArriveDate.getTimeInMillis());
        assertEquals(20, arrive.get(Calendar.DAY_OF_MONTH));
        assertEquals("h1\nCheck-in\nafter 14:00", fillIn.getStringExtra("HotelCheckInNotice"));
        assertNull(answer[0]);

        // The fill-in page's answer goes back to the detail page.
        shadowOf(detail).receiveResult(fillIn, Activity.RESULT_OK, new Intent().putExtra("isRefreshDetail", 1));
        ShadowLooper.idleMainLooper();
        assertEquals(1, JSON.parseObject((String) result(answer)).getIntValue("isRefreshDetail"));
    }

    @Test
    public void newDatesComeBackFromTheHotelCalendar() {
        TCELFlutterBoostActivity detail = open("hotel/hoteldetail");
        Object[] answer = call("selectCheckinAndCheckoutDate", args("checkinDate", "2026-12-20", "checkoutDate", "2026-12-21"));
        Intent calendar = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotelBaseCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("2026-12-20", calendar.getStringExtra("checkinDate"));

        HotelDatepickerParam picked = new HotelDatepickerParam();
        picked.checkInDate = CalendarUtils.parseDate("2026-12-24");
        picked.checkOutDate = CalendarUtils.parseDate("2026-12-27");
        shadowOf(detail).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("HotelDatepickerParam", JSON.toJSONString(picked)));
        ShadowLooper.idleMainLooper();
        Map<?, ?> stay = (Map<?, ?>) result(answer);
        assertEquals("2026-12-24", stay.get("checkinDate"));
        assertEquals("2026-12-27", stay.get("checkoutDate"));
    }

    @Test
    public void pageFlagSetsTheAreaByCountryBeforeTheGlobalFlag() {
        TCELFlutterBoostActivity detail = open("hotel/hoteldetail");
        assertEquals("", result(call("updatePageFlag", args("isGlobal", true, "countriesBelong", 1))));
        assertEquals(AreaType.GAT, HotelGlobalFlagUtil.Companion.getAreaType(detail));
        call("updatePageFlag", args("isGlobal", true));
        assertEquals(AreaType.GLOBAL, HotelGlobalFlagUtil.Companion.getAreaType(detail));
    }

    @Test
    public void bookingAnOrderAgainTakesOverItsGuestsAndRoom() {
        TCELFlutterBoostActivity orderDetail = open("hotel/orderdetail");
        String group = "{\"roomInfo\":{\"id\":\"r1\",\"name\":\"Twin\"},\"orderNewOld\":1,\"products\":[{\"PayType\":1,\"ratePlanInfo\":{}}]}";
        call("jump2NativeOrderFillPage", args("hotelDetailGroupModel", group, "checkInDate", "2026-12-20",
                "checkOutDate", "2026-12-21", "HotelId", "h1", "HotelName", "Lake Inn", "CityName", "Lake",
                "ratePlanId", 7, "roomCount", 1, "mRoomTypeId", "r1", "vouchMoney", "0", "originOrderNo", "9001",
                "originGuests", new java.util.ArrayList<>(Arrays.asList("CN,Li,x,item1", "Wang"))));
        Intent fillIn = shadowOf(orderDetail).getNextStartedActivity();
        assertEquals(HotelOrderActivity.class.getName(), fillIn.getComponent().getClassName());
        HotelOrderSubmitParam param = (HotelOrderSubmitParam) fillIn.getSerializableExtra("HotelOrderSubmitParam");
        assertEquals("h1_r1_7", param.productId);
        assertEquals(1, param.PayType);
        assertEquals("Twin", param.RoomInfo.getRoomGroupInfo().getName());
        assertEquals(9001L, param.getCanBeExtendedInfo().getBaseOrderId());
        assertEquals(1, param.getHotelFillinInfo().orderNewOld);
        // Only a guest given as country, name, type and item is taken over.
        assertEquals(1, param.Gutests.size());
        assertEquals("item1", param.Gutests.get(0).getOrderItemID());
    }

    @Test
    public void payingFromTheOrderDetailAsksTheServiceOfTheOrdersKind() throws Exception {
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
        try {
            NetService.getNetService().setLaunchEnd();
            open("hotel/orderdetail");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
                out.write("{\"IsError\":true}".getBytes(StandardCharsets.UTF_8));
            }
            for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
            call("jump2PaymentFromOrderDetail", args("telephone", "138", "hotelOrderResp", "{\"OrderNo\":9001,\"Payment\":1}"));
            assertEquals("/hotel/getHotelOrderPayInfo4TC", server.takeRequest(20, TimeUnit.SECONDS).getPath());
            for (long end = System.currentTimeMillis() + 20000; ShadowToast.shownToastCount() < 1 && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("抱歉，未获取到支付信息，请稍后再试.", ShadowToast.getTextOfLatestToast());
            // A guaranteed order abroad pays at the cashier's address.
            call("jump2PaymentFromOrderDetail", args("telephone", "138",
                    "hotelOrderResp", "{\"OrderNo\":9001,\"Payment\":0,\"VouchMoney\":100,\"internationalOrder\":true}"));
            assertEquals("/hotel/getAppCashierUrl", server.takeRequest(20, TimeUnit.SECONDS).getPath());
            call("jumpToPaymentFromInvoiceDelivery", args("hotelOrderResp", "{\"OrderNo\":9001,\"Payment\":1,\"claimPhone\":\"139\"}"));
            assertEquals("/hotel/getHotelInvoicePayInfo", server.takeRequest(20, TimeUnit.SECONDS).getPath());
        } finally {
            System.clearProperty("app.hotelApiBase");
            server.shutdown();
        }
    }
}
