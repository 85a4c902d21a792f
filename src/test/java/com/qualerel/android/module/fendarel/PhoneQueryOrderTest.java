/*
 * Walks the phone-query flow: orderCenter/phoneQuery opens VerifyPhoneQueryOrderActivity, a number
 * is entered, a slide check is answered, the BackEnd sends a code, and the code is then typed and
 * verified. codeSentTo runs every step up to the code being sent and returns the page, so the
 * tests differ only in the code they type. A correct code starts OrderCenterPhoneSearchActivity
 * with a memberId extra while the app stays logged out, and an order held for that id afterwards
 * is listed on that page. A wrong code shows a toast and starts nothing.
 */
package com.qualerel.android.module.fendarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.mytcjson.JsonObject;
import com.qualerel.android.R;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.fendarel.lab.OrderCenterPhoneSearchActivity;
import com.qualerel.android.module.fendarel.query.VerifyPhoneQueryOrderActivity;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.urlroute.URLBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.function.Supplier;

import backend.BackEnd;

/**
 * orderCenter/phoneQuery against the back-end stand-in: the number is verified by code on
 * verify/order, then the orders of its member are listed on orderCenter/phoneQueryResult.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneQueryOrderTest {

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        LoginDataStore.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Returns only after the server has recorded a sent code, so callers can read lastSentCode at
     * once.
     */
    private VerifyPhoneQueryOrderActivity codeSentTo(String number) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://orderCenter/phoneQuery").routeFromContext(host);
        // Routing may be posted, so the started intent is polled for.
        Intent opened = await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(VerifyPhoneQueryOrderActivity.class.getName(), opened.getComponent().getClassName());
        VerifyPhoneQueryOrderActivity page = Robolectric.buildActivity(VerifyPhoneQueryOrderActivity.class, opened).setup().get();
        ((EditText) page.findViewById(R.id.edit_account_phone_number)).setText(number);
        page.findViewById(R.id.tv_account_send_verify_code).performClick();
        // The slide check opens first; its answer sends the code.
        assertNotNull(shadowOf(page).getNextStartedActivity());
        // Hands the page a slide result carrying a token, as if the check activity had returned
        // it; this is what triggers the code request.
        page.onActivityResult(88, Activity.RESULT_OK, new Intent().putExtra("result", "{\"token\":\"t1\",\"type\":\"slide\"}"));
        // lastSentCode stays null until the server has sent a code for this number.
        await(() -> backEnd.lastSentCode());
        return page;
    }

    @Test
    public void aVerifiedNumberListsTheOrdersOfItsMemberWithoutLoggingIn() throws Exception {
        VerifyPhoneQueryOrderActivity page = codeSentTo("13800000009");
        ((EditText) page.findViewById(R.id.edit_account_verify_code)).setText(backEnd.lastSentCode());
        page.findViewById(R.id.btn_account_verify).performClick();
        Intent result = await(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(OrderCenterPhoneSearchActivity.class.getName(), result.getComponent().getClassName());
        // Verifying the number must not log the user in.
        assertEquals(false, MemoryCache.Instance.isLogin());
        // The member id is only known now, from the result intent.
        String memberId = result.getStringExtra("memberId");
        assertNotNull(memberId);

        // Held after verification because its member id comes from the result, and before the list
        // page is built so its first load finds the order.
        JsonObject order = new JsonObject();
        order.addProperty("projectTag", "jingqu");
        order.add("titleList", com.google.mytcjson.JsonParser.parseString("[\"西湖游船票\"]"));
        order.addProperty("orderStatus", "待出行");
        order.addProperty("amount", "80");
        backEnd.holdOrder(memberId, order);
        OrderCenterPhoneSearchActivity list = Robolectric.buildActivity(OrderCenterPhoneSearchActivity.class, result).setup().get();
        RecyclerView rows = list.findViewById(R.id.ord_rv_orders);
        // Waits for any card rather than an exact count.
        await(() -> rows.getAdapter().getItemCount() > 0 ? rows : null);
        android.view.View card = OrderCenterCardListTest.card(rows, 0);
        assertEquals("西湖游船票", OrderCenterCardListTest.title(card));
        assertEquals("待出行", ((TextView) card.findViewById(R.id.order_status)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedAndThePageStays() throws Exception {
        VerifyPhoneQueryOrderActivity page = codeSentTo("13800000008");
        ((EditText) page.findViewById(R.id.edit_account_verify_code)).setText("000000");
        page.findViewById(R.id.btn_account_verify).performClick();
        // Returns an empty string rather than null on a match, because await stops only on a
        // non-null value.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? "" : null);
        // The page must not move on after a refused code.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /**
     * The same polling as OrderCenterCardListTest.await: up to 1500 rounds of idling the main
     * looper, then a 20 ms sleep.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
