/*
 * Opens PhoneQueryOrderResultActivity directly with a memberId extra, waits for the single order
 * held on the BackEnd for that member to show in the OrderListView's RecyclerView, then presses
 * back and expects the order-centre activity to start. The card and wait helpers come from
 * OrderCenterCardListTest. setUp only points ChainContext at the server; the member id is set
 * inside the test, before the order is held and the page is built.
 */
package com.qualerel.android.module.fendarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.mytcjson.JsonParser;
import com.qualerel.android.R;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.fendarel.lab.OrderCenterFragmentActivity;
import com.qualerel.android.module.fendarel.query.PhoneQueryOrderResultActivity;
import com.qualerel.android.module.fendarel.view.OrderListView;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import backend.BackEnd;

/**
 * The phone query's result page: the orders of the member it is given, from the back end, and
 * back to the order centre (of a member logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneQueryOrderResultTest {

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        // A free loopback port chosen by the system; requests reach it as the base URL followed by
        // the request type.
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void listsTheMembersOrdersAndGoesBackToTheOrderCentre() throws Exception {
        // The same id is used for the cache, the held order and the page extra.
        MemoryCache.Instance.setMemberId("m-q");
        // The held order carries only its project and title, which is all the card check reads.
        backEnd.holdOrder("m-q", JsonParser.parseString("{\"projectTag\":\"jingqu\",\"titleList\":[\"西湖游船票\"]}").getAsJsonObject());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneQueryOrderResultActivity.class)
                .putExtra("memberId", "m-q");
        PhoneQueryOrderResultActivity page = Robolectric.buildActivity(PhoneQueryOrderResultActivity.class, intent).setup().get();
        // OrderListView wraps a refresh view, so the RecyclerView is reached through
        // getRefreshView().getRefreshableView().
        RecyclerView rows = ((OrderListView) page.findViewById(R.id.order_list)).getRefreshView().getRefreshableView();
        // Waits for exactly one item, the held order.
        RecyclerView shown = OrderCenterCardListTest.await(() -> rows.getAdapter().getItemCount() == 1 ? rows : null);
        assertEquals("西湖游船票", OrderCenterCardListTest.title(OrderCenterCardListTest.card(shown, 0)));

        // Back is expected to start the order centre and not merely close the page.
        page.onBackPressed();
        Intent centre = OrderCenterCardListTest.await(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(OrderCenterFragmentActivity.class.getName(), centre.getComponent().getClassName());
    }
}
