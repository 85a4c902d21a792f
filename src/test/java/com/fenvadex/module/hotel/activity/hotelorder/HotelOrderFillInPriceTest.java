/*
 * Checks the fill-in page's price function for a booking of one room type, two rooms for two
 * nights, reusing the page test's gzip answers and start-up. Every unique-product request gets the
 * same product at once, with no latch. bookTwoRooms opens the page through the detail channel and
 * polls until the page holds that answer. Each test then either reads the views as they come out,
 * or sets guarantee, entitlement or promotion state on the submit params or price function. It
 * then calls a refresh before checking the banner, titles and getLastPayAmount.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.AdditionMemberRight;
import com.fenvadex.module.hotel.entity.AdditionMemberRightInfo;
import com.fenvadex.module.hotel.entity.EntitlementCloudInfo;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;
import com.fenvadex.module.hotel.entity.VouchSet;
import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.TCELFlutterBoostActivity;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The fill-in page's price function as the page runs it: the detail page's channel opens the
 * page for two rooms and two nights; the local back end answers the product's nightly prices.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderFillInPriceTest {
    /**
     * Two nightly prices per room; with two rooms the expected total is 2 × (300 + 320) = 1240.
     */
    private static final String PRODUCT = "{\"IsError\":false,\"products\":[{\"ratePlanInfo\":{},\"DayPrices\":[{\"rmbPrice\":300},{\"rmbPrice\":320}]}]}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Registered only when absent, as in the page test.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Answers at once for every request; only the unique-product path gets the
                // product, all others an empty object.
                String json = "/hotel/getUniqueProduct".equals(request.getPath()) ? PRODUCT : "{}";
                return HotelOrderFillInPageTest.gzipped(json);
            }
        });
        // Sets the API base to this server's port and starts Koin and the Flutter engine, as the
        // page test does.
        HotelOrderFillInPageTest.startWith(server);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the property startWith set, so the next test sets it for its own port.
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    /** Books two King rooms for two nights as the Dart side does and waits for the product's answer. */
    private static HotelOrderActivity bookTwoRooms() throws Exception {
        // Same detail-page start as the page test's book, without the area flag.
        Intent detailIntent = TCELFlutterBoostActivity.withCacheEngine().url("hotel/hoteldetail").build(RuntimeEnvironment.getApplication());
        TCELFlutterBoostActivity detail = Robolectric.buildActivity(TCELFlutterBoostActivity.class, detailIntent).setup().get();
        HashMap<String, Object> args = new HashMap<>();
        args.put("hotelDetailModel", "{\"id\":\"h1\",\"name\":\"Lake Inn\",\"cityId\":\"0101\",\"roomGroups\":[{\"roomInfo\":{\"id\":\"r2\",\"name\":\"King\"}}]}");
        args.put("productModel", "{\"roomId\":\"r2\",\"ratePlanInfo\":{}}");
        args.put("hotelDetailRequestModel", "{}");
        args.put("isExtneded", false);
        args.put("isRecRp", false);
        args.put("isPrimeRoom", false);
        args.put("isCollection", false);
        args.put("orderEntrance", 3);
        args.put("isAroundSale", false);
        args.put("selectedRoomCount", 2);
        args.put("checkInDate", "2026-12-20");
        args.put("checkOutDate", "2026-12-22");
        args.put("localTimeZone", "GMT+8");
        FlutterBoost.instance().getEngine().sendFromDart("com.velralio.app/hotel", "jump2NativeFillOderView", args, reply -> { });
        // Idles the main looper so the channel handler starts the fill-in activity whose intent is
        // read next.
        ShadowLooper.idleMainLooper();
        Intent fillIn = shadowOf(detail).getNextStartedActivity();
        HotelOrderActivity page = Robolectric.buildActivity(HotelOrderActivity.class, fillIn).setup().get();
        // Polls up to 20 seconds in 10 ms steps until uniqueResp is set; a timeout returns the
        // page without an answer and the tests' assertions fail instead.
        for (long end = System.currentTimeMillis() + 20000; page.uniqueResp == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return page;
    }

    private static String text(HotelOrderActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theAnsweredPriceIsPaidAtTheHotelForEveryRoomAndNight() throws Exception {
        HotelOrderActivity page = bookTwoRooms();
        // With no guarantee the title shows the pay-at-hotel label and the store-pay line stays
        // hidden.
        assertEquals("到店付", text(page, R.id.hotel_order_room_price_title));
        assertEquals("¥1240", text(page, R.id.hotel_order_room_price_banner));
        // getLastPayAmount is a double, compared within 0.001; priceLiveData holds the amount as
        // text, so 1240 reads 1240.0.
        assertEquals(1240, page.priceFunction.getLastPayAmount(), 0.001);
        assertEquals("1240.0", page.priceLiveData.getValue());
        assertEquals(View.GONE, page.findViewById(R.id.hotel_order_store_pay_text).getVisibility());
    }

    @Test
    public void aGuaranteedRoomShowsTheFirstNightsGuaranteeAndWhatIsLeftToPayAtTheHotel() throws Exception {
        HotelOrderActivity page = bookTwoRooms();
        // A guarantee without conditions, counted on the first night of each room.
        page.mSubmitParams.RoomInfo.VouchSet = new VouchSet();
        page.mSubmitParams.RoomInfo.vouchResult = JSONObject.parseObject("{\"needVouch\":true}", com.fenvadex.module.hotel.entity.VouchResult.class);
        // refreshAllPromotion redraws the title, banner and store-pay line from the changed submit
        // params.
        page.priceFunction.refreshAllPromotion(false);
        assertEquals("担保金额", text(page, R.id.hotel_order_room_price_title));
        assertEquals("¥600", text(page, R.id.hotel_order_room_price_banner));
        assertEquals("到店需支付 ¥1240", text(page, R.id.hotel_order_store_pay_text));
        assertEquals(600, page.priceFunction.getLastPayAmount(), 0.001);
    }

    @Test
    public void mileageForCashComesOffThePayableAmountWhichNeverGoesBelowNothing() throws Exception {
        HotelOrderActivity page = bookTwoRooms();
        // A ticked entitlement of type 6 with amount 100 comes off the total: 1240 − 100 = 1140.
        EntitlementCloudInfo cash = new EntitlementCloudInfo();
        cash.setEntitlementType(6);
        cash.setClick(true);
        cash.setAmount(100);
        page.priceFunction.entitlementCloudInfos = Collections.singletonList(cash);
        page.priceFunction.refreshPriceAndRecalc();
        assertEquals(1140, page.priceFunction.getLastPayAmount(), 0.001);
        // Raised to 2000, more than the total, the pay amount stops at 0 instead of going
        // negative.
        cash.setAmount(2000);
        page.priceFunction.refreshPriceAndRecalc();
        assertEquals(0, page.priceFunction.getLastPayAmount(), 0.001);
    }

    @Test
    public void theRoomCouponRowOpensTheChoiceWhoseCouponComesBackToThePrice() throws Exception {
        HotelOrderActivity page = bookTwoRooms();
        // One room coupon right, rt1, in a promotion answer that says a room ticket can be used;
        // refreshAllPromotion then shows the coupon row.
        AdditionMemberRight right = new AdditionMemberRight();
        right.setRightId("rt1");
        right.setTitle("房券");
        AdditionMemberRightInfo rights = new AdditionMemberRightInfo();
        rights.hasCanUseRoomTicket = true;
        rights.setMemberRights(new ArrayList<>(Collections.singletonList(right)));
        ProductPromotionInRoomNightResp promotion = new ProductPromotionInRoomNightResp();
        promotion.setAdditionMemberRightInfo(rights);
        page.priceFunction.setPromotionResp(promotion);
        page.priceFunction.refreshAllPromotion(false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.hotel_fillin_room_coupon_layout).getVisibility());
        assertEquals("使用房券", text(page, R.id.hotel_order_fillin_room_coupon_before_tip));

        // Clicking the select control starts the coupon picker, and the test builds that activity
        // from the same intent.
        page.findViewById(R.id.hotel_order_fillin_room_coupon_select).performClick();
        Intent choice = shadowOf(page).getNextStartedActivity();
        assertEquals(HotelOrderRoomCouponSelectActivity.class.getName(), choice.getComponent().getClassName());
        HotelOrderRoomCouponSelectActivity picker = Robolectric.buildActivity(HotelOrderRoomCouponSelectActivity.class, choice).setup().get();
        // The picker's list is the first child of its content view; clicking row 0 sets the
        // picker's result intent.
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Hands the picker's result back to the page under the intent it started, so the page's
        // result handling stores the chosen right.
        shadowOf(page).receiveResult(choice, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("rt1", page.priceFunction.getSelectedRoomCoupon().getRightId());
    }

    @Test
    public void mileageRefreshedBeforeAnyEntitlementHidesItsRow() throws Exception {
        HotelOrderActivity page = bookTwoRooms();
        // The test sets no entitlement and the answer holds none, so refreshMileage hides the
        // mileage row.
        page.priceFunction.refreshMileage();
        assertEquals(View.GONE, page.findViewById(R.id.hotel_fillin_mileage_layout).getVisibility());
    }
}
