/*
 * Reuses HotelOrderFillInPageTest's helpers to open the fill-in page against a local server that
 * answers five times with the same two-night product. pricedPage waits until the product has been
 * handled and checks the 620 total. It then flags the page as a credit-pay product with credit pay
 * on. Each test feeds CreditPayCardFunction an offer through updateCreditInfo and reads the card's
 * views and its creditSelected flag.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.security.Security;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The fill-in page's stay first, pay later card: the page opened from the detail channel prices
 * the stay (two nights of 300 and 320), then the promotion answer's credit offer is applied.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditPayCardFunctionTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Five identical answers are queued so the requests the page makes while loading each get
        // the same product.
        for (int i = 0; i < 5; i++) server.enqueue(HotelOrderFillInPageTest.gzipped("{\"IsError\":false,\"products\":[{\"ratePlanInfo\":{},\"DayPrices\":[{\"rmbPrice\":300},{\"rmbPrice\":320}]}]}"));
        // The queue is filled before the page starts, so the first request already finds an
        // answer.
        HotelOrderFillInPageTest.startWith(server);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    /**
     * Polls up to 20 seconds for uniqueResp. One room over two nights then totals 300 + 320 = 620.
     */
    private static HotelOrderActivity pricedPage() throws Exception {
        HotelOrderActivity page = HotelOrderFillInPageTest.book(1, false);
        for (long end = System.currentTimeMillis() + 20000; page.uniqueResp == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(620, page.getTotalPrice(), 0.001);
        // Both flags are set by hand after pricing, so the offers below are applied to a
        // credit-pay product.
        page.isCreditPayProduct = true;
        page.isCreditPay = true;
        return page;
    }

    /**
     * Only maxAmount changes between tests. The score text is built from minWxCreditScore 550, and
     * activeDefault true asks for the box to be ticked.
     */
    private static ProductPromotionInRoomNightResp offer(int maxAmount) {
        return JSON.parseObject("{\"creditHotelInfo\":{\"maxAmount\":" + maxAmount + ",\"minWxCreditScore\":\"550\",\"activeDefault\":true,"
                + "\"content\":{\"title\":\"先住后付\",\"content\":\"离店后扣款\"}}}", ProductPromotionInRoomNightResp.class);
    }

    private static String text(HotelOrderActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aCreditOfferWithinItsLimitIsShownAndTickedByDefault() throws Exception {
        HotelOrderActivity page = pricedPage();
        // 620 is within 2000, so the card shows and both its own box and the bottom bar's box
        // start ticked.
        page.creditPayCardFunction.updateCreditInfo(offer(2000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.orderfillin_xinyongzhu_layout).getVisibility());
        assertEquals("550分及以上优享", text(page, R.id.xinyongzhu_score));
        assertEquals("提交订单后授权微信支付分,先入住,离店后微信自动扣款", text(page, R.id.xinyongzhu_des));
        assertEquals(true, ((CheckBox) page.findViewById(R.id.xinyongzhu_checkbox)).isChecked());
        assertEquals(true, ((CheckBox) page.findViewById(R.id.bottom_xinyongzhu_checkbox)).isChecked());
        assertEquals(true, page.creditPayCardFunction.creditSelected);

        // Unticked by the user, the default is not applied again by a later answer.
        ((CheckBox) page.findViewById(R.id.xinyongzhu_checkbox)).performClick();
        assertEquals(false, page.creditPayCardFunction.creditSelected);
        page.creditPayCardFunction.updateCreditInfo(offer(2000));
        assertEquals(false, ((CheckBox) page.findViewById(R.id.xinyongzhu_checkbox)).isChecked());
    }

    @Test
    public void anOrderAboveTheCreditLimitCannotPayAfterTheStay() throws Exception {
        HotelOrderActivity page = pricedPage();
        // 620 is above 600, so the description names the 600 limit. The box is unticked and made
        // invisible, which keeps its space in the row, and the agreement row is hidden.
        page.creditPayCardFunction.updateCreditInfo(offer(600));
        assertEquals("抱歉,由于该订单金额超过600元,暂无法享受先住后付服务", text(page, R.id.xinyongzhu_des));
        CheckBox box = page.findViewById(R.id.xinyongzhu_checkbox);
        assertEquals(false, box.isChecked());
        assertEquals(View.INVISIBLE, box.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.xieyilayout).getVisibility());
        assertEquals(false, page.creditPayCardFunction.creditSelected);
    }

    @Test
    public void clearingAdditionsWithNoUpgradeChosenLeavesTheUpgradeBoxesListening() throws Exception {
        HotelOrderActivity page = pricedPage();
        page.creditPayCardFunction.updateCreditInfo(offer(2000));
        // As choosing instalments with credit ticked does, with no upgrade chosen.
        java.lang.reflect.Method clear = CreditPayCardFunction.class.getDeclaredMethod("clearAdditionAndUpgrade");
        clear.setAccessible(true);
        clear.invoke(page.creditPayCardFunction);
        // suppressChange staying false means the upgrade boxes' change listeners still react after
        // the clear.
        assertEquals(false, page.upgradeRecommendFunction.isUpgradeSelected());
        assertEquals(false, page.upgradeRecommendFunction.suppressChange);
    }
}
