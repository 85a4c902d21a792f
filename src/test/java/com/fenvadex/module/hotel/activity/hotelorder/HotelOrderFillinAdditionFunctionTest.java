/*
 * Checks the fill-in page's added products: a single sale coupon and the price claim. Five
 * identical gzipped answers are queued on the server, and each request takes the next one in
 * order. Each answer is one product with day prices of 300 and 320. pageWith opens the page and
 * waits until uniqueResp is set. It then parses a promotion answer around the given products
 * array, stores it on the page, passes it to the addition function and refreshes. The tests read
 * the shown views and the fee list that buildFeeList and getPriceClaimFee return.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.HotelOrderFee;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.security.Security;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The fill-in page's added products: the page opened from the detail channel is handed the
 * promotion answer's products, which the addition function shows and prices.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderFillinAdditionFunctionTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Bouncy Castle is added only if no provider named BC exists yet, so repeated setUp calls
        // add it once.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // The answers are queued rather than dispatched by path, so up to five requests in any
        // order get this same product.
        for (int i = 0; i < 5; i++) server.enqueue(HotelOrderFillInPageTest.gzipped("{\"IsError\":false,\"products\":[{\"ratePlanInfo\":{},\"DayPrices\":[{\"rmbPrice\":300},{\"rmbPrice\":320}]}]}"));
        HotelOrderFillInPageTest.startWith(server);
    }

    @After
    public void tearDown() throws Exception {
        // The hotel API base system property outlives the test and is cleared before the server
        // stops.
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    /** The opened page, handed the promotion answer with the given products. */
    private static HotelOrderActivity pageWith(String products) throws Exception {
        HotelOrderActivity page = HotelOrderFillInPageTest.book(1, false);
        // Polls the main looper every 10 ms for up to 20 seconds until the unique-product answer
        // is stored. The promotion answer is applied only after that.
        for (long end = System.currentTimeMillis() + 20000; page.uniqueResp == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The products array is wrapped as {"additionProducts": ...} so fastjson can map it onto
        // ProductPromotionInRoomNightResp.
        ProductPromotionInRoomNightResp resp = JSON.parseObject("{\"additionProducts\":" + products + "}", ProductPromotionInRoomNightResp.class);
        page.productPromotionInRoomNightResp = resp;
        // The answer is applied before refreshAll, so the refresh draws from the new products.
        page.additionFunction.applyPromotionResp(resp);
        page.additionFunction.refreshAll();
        return page;
    }

    private static String text(HotelOrderActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aSingleSaleCouponIsOfferedAndTickingItAddsItsFee() throws Exception {
        HotelOrderActivity page = pageWith("[{\"productKindCode\":\"CouponKind\",\"productName\":\"早餐券\",\"productShowName\":\"双人早餐\","
                + "\"productTitle\":\"含两份早餐\",\"productAmount\":30}]");
        assertEquals(View.VISIBLE, page.findViewById(R.id.hotel_fillin_sale_coupons_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.hotel_fillin_sale_coupons_one).getVisibility());
        assertEquals("双人早餐", text(page, R.id.hotel_order_fillin_sale_coupons_title));
        assertEquals("含两份早餐", text(page, R.id.hotel_order_fillin_sale_coupons_des));
        // productAmount 30 is shown as "30", with no decimals and no currency sign.
        assertEquals("30", text(page, R.id.hotel_order_fillin_sale_coupons_price_right));
        // With nothing ticked, buildFeeList returns null rather than an empty list.
        assertNull(page.additionFunction.buildFeeList());

        CheckBox box = page.findViewById(R.id.hotel_order_fillin_sale_coupons_checkBox);
        box.performClick();
        List<HotelOrderFee> fees = page.additionFunction.buildFeeList();
        assertEquals(1, fees.size());
        // The fee title is the productName, while the shown title uses productShowName.
        assertEquals("早餐券", fees.get(0).title);
        assertEquals(30, fees.get(0).amountOnly, 0.001);
        assertEquals(true, page.isCouponChecked);
        // The saved addition joins the show name and the amount with nothing between them.
        assertEquals("[双人早餐30]", page.getSaveAddition().toString());

        box.performClick();
        assertNull(page.additionFunction.buildFeeList());
        assertEquals(false, page.isCouponChecked);
    }

    @Test
    public void thePriceClaimIsFreeWhenTakenAndChargedWhenUpgraded() throws Exception {
        // An additionPriceClaim product. Each hint string has "$" marks around the multiple, and
        // those marks are dropped when shown.
        HotelOrderActivity page = pageWith("[{\"additionPriceClaim\":true,\"productName\":\"贵就赔\",\"productAmount\":5,\"expensivePayHint\":"
                + "{\"ini_content\":\"买贵$2$倍赔\",\"free_content\":\"已享$2$倍\",\"pay_content\":\"已享$3$倍\",\"free_ybz\":\"已领取\",\"free_btn_desc\":\"升级保障\",\"pay_ysj\":\"已升级\",\"pay_btn_desc\":\"已升级\",\"claim_multiple\":2}}]");
        HotelOrderFillinAdditionFunction addition = page.additionFunction;
        assertEquals(View.VISIBLE, page.findViewById(R.id.hotel_order_fillin_service_layout).getVisibility());
        // At type 0 the button text is none of the hint's strings.
        assertEquals("免费领取", text(page, R.id.hotel_order_fillin_price_claim_btn));
        assertEquals("买贵2倍赔", text(page, R.id.hotel_order_fillin_price_claim_tip));
        assertEquals(2, addition.getPriceClaimMultiple());
        // Type 0, not taken, gives no fee at all.
        assertNull(addition.getPriceClaimFee());

        // Type 1 switches the status, button and tip to the hint's free_ texts. The fee becomes
        // free, with an amount of 0.
        addition.setPriceClaimType(1);
        addition.refreshAll();
        assertEquals("已领取", text(page, R.id.hotel_order_fillin_service_status));
        assertEquals("升级保障", text(page, R.id.hotel_order_fillin_price_claim_btn));
        assertEquals("已享2倍", text(page, R.id.hotel_order_fillin_price_claim_tip));
        assertEquals("免费", addition.getPriceClaimFee().desc);
        assertEquals(0, addition.getPriceClaimFee().amountOnly, 0.001);

        // Upgraded, the claim is charged at the product's price.
        addition.setPriceClaimType(2);
        addition.refreshAll();
        assertEquals("已升级", text(page, R.id.hotel_order_fillin_service_status));
        // Type 2 charges productAmount 5 and uses pay_ysj as the status.
        assertEquals(5, addition.getPriceClaimFee().amountOnly, 0.001);
        assertEquals(View.VISIBLE, page.findViewById(R.id.hotel_order_fillin_price_claim_cash).getVisibility());

        // Back to not taken, nothing is charged.
        addition.setPriceClaimType(0);
        // The fee follows the type directly, without a refreshAll.
        assertNull(addition.getPriceClaimFee());
    }
}
