/*
 * Checks the cancel insurance offered by the promotion answer: how it is shown, its tick box, and
 * what goes with the order. The dispatcher answers the unique-product path with one product and
 * every other path with "{}". pageWithInsurance waits for that answer and marks the room as
 * prepaid and able to take cancel insurance. It then applies PROMOTION, formatted with
 * defaultInsuranceBack, and refreshes the addition section. submit fills guest names and mobile
 * into the submit param before fillInsuranceInfo copies the insurance details into it. The second
 * test opens several pages in turn, and each page's default tick depends on the previous submit.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.AdditionProductItem;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.security.Security;
import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The fill-in page's addition function: the cancel insurance of the promotion answer, ticked and
 * sent with the order.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderFillinAdditionTest {
    /** A prepaid room's promotion answer with a cancel insurance (insurance type 3). */
    private static final String PROMOTION = "{\"additionProducts\":[{\"productKindCode\":\"NewInsuranceKind\",\"productCode\":\"ci1\","
            + "\"productName\":\"取消险\",\"productTitle\":\"行程有变$全额赔付$\",\"productAmount\":15,\"defaultInsuranceBack\":%s,"
            + "\"additionInsuranceExes\":[{\"insuranceType\":\"3\"}]}]}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Bouncy Castle is added only when no BC provider exists, so each setUp leaves a single
        // one.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the exact unique-product path gets a product; the promotion answer is set
                // by hand rather than fetched.
                String json = "/hotel/getUniqueProduct".equals(request.getPath()) ? "{\"IsError\":false,\"products\":[{\"ratePlanInfo\":{}}]}" : "{}";
                return HotelOrderFillInPageTest.gzipped(json);
            }
        });
        HotelOrderFillInPageTest.startWith(server);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the hotel API base system property, which would otherwise outlive this test.
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    /** The page gets the promotion answer of a prepaid room that offers cancel insurance. */
    private static HotelOrderActivity pageWithInsurance(boolean defaultBack) throws Exception {
        HotelOrderActivity page = HotelOrderFillInPageTest.book(1, false);
        // Polls the main looper every 10 ms, for up to 20 seconds, until uniqueResp is set.
        for (long end = System.currentTimeMillis() + 20000; page.uniqueResp == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The room flags are set before the promotion answer is applied and the section is
        // refreshed.
        page.mSubmitParams.RoomInfo.setPrepayRoom(true);
        page.mSubmitParams.RoomInfo.setCanCancelInsurance(true);
        // %s prints the boolean as true or false, giving defaultInsuranceBack valid JSON.
        page.productPromotionInRoomNightResp = JSON.parseObject(String.format(PROMOTION, defaultBack), ProductPromotionInRoomNightResp.class);
        page.additionFunction.applyPromotionResp(page.productPromotionInRoomNightResp);
        // Refreshes through the page's refreshAdditionProduct rather than the addition function's
        // refreshAll.
        page.refreshAdditionProduct();
        return page;
    }

    private static HotelOrderSubmitParam submit(HotelOrderActivity page) {
        HotelOrderSubmitParam param = page.getHotelOrderSumitParam();
        param.GuestNames = Collections.singletonList("张三");
        param.ConnectorMobile = "13800000000";
        // Names and mobile must be on the param first, because the insurance info takes its holder
        // name and mobile from them.
        page.additionFunction.fillInsuranceInfo(param);
        return param;
    }

    @Test
    public void theCancelInsuranceShowsWithItsPriceAndGoesWithTheOrderOnceTicked() throws Exception {
        HotelOrderActivity page = pageWithInsurance(false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.hotel_order_fillin_cancelinsurance).getVisibility());
        assertEquals("取消险", ((TextView) page.findViewById(R.id.hotel_order_fillin_cancelinsurance_title)).getText().toString());
        // The text between the "$" marks is highlighted, the marks are dropped.
        assertEquals("行程有变全额赔付", ((TextView) page.findViewById(R.id.hotel_order_fillin_cancelinsurance_tip)).getText().toString());
        // productAmount 15 is shown with a "¥" prefix.
        assertEquals("¥15", ((TextView) page.findViewById(R.id.hotel_order_fillin_cancelinsurance_cash)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_insurance_compliance).getVisibility());

        CheckBox box = page.findViewById(R.id.hotel_order_fillin_cancelinsurance_CheckBox);
        // defaultInsuranceBack false leaves the box unticked.
        assertFalse(box.isChecked());
        box.performClick();
        // Ticking the box also sets the cancel-insurance choice in priceModelInfo.
        assertTrue(page.priceModelInfo.isCheckCancelInsurance());

        HotelOrderSubmitParam param = submit(page);
        AdditionProductItem insurance = page.additionFunction.cancelInsuranceItem;
        assertEquals(15, insurance.getInsuranceInfo().getInsurancePrice().intValue());
        assertEquals("张三", insurance.getInsuranceInfo().getPolicyHoldersName());
        assertEquals("13800000000", insurance.getInsuranceInfo().getHolderMobile());
        // A ticked insurance becomes one addition product, with code ci1 and quantity 1.
        assertEquals(1, param.getAdditionProducts().size());
        assertEquals("ci1", param.getAdditionProducts().get(0).getProductCode());
        assertEquals(1, param.getAdditionProducts().get(0).getQuantity());
    }

    @Test
    public void anInsuranceTickedByDefaultFollowsTheChoiceOfTheLastSubmit() throws Exception {
        HotelOrderActivity first = pageWithInsurance(true);
        CheckBox box = first.findViewById(R.id.hotel_order_fillin_cancelinsurance_CheckBox);
        // Nothing was submitted yet: the box stays unticked.
        assertFalse(box.isChecked());
        box.performClick();
        // This submit records the ticked choice that the next page follows.
        submit(first);

        HotelOrderActivity next = pageWithInsurance(true);
        // The box is ticked by default because the last submit had it ticked.
        assertTrue(((CheckBox) next.findViewById(R.id.hotel_order_fillin_cancelinsurance_CheckBox)).isChecked());
        assertTrue(next.priceModelInfo.isCheckCancelInsurance());
        ((CheckBox) next.findViewById(R.id.hotel_order_fillin_cancelinsurance_CheckBox)).performClick();
        // Unticked before submit, so no addition product is sent.
        assertTrue(submit(next).getAdditionProducts().isEmpty());

        // The last submit had the box unticked, so a new default-ticked offer stays unticked.
        assertFalse(((CheckBox) pageWithInsurance(true).findViewById(R.id.hotel_order_fillin_cancelinsurance_CheckBox)).isChecked());
    }
}
