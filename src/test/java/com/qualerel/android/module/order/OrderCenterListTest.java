/*
 * Before each test, starts a local BackEnd on a loopback port and resolves every request type
 * against its base url. It then holds one jingqu order for member m1 and syncs the virtualview
 * assets. Each test hosts an OrderCenterListFragment with a projectTag argument and reads its
 * adapter. The held project yields its card row, then the no-more footer. A tag with no held
 * orders yields a single empty row. The reply comes over the network, so await polls the main
 * looper until a condition returns non-null.
 */
package com.qualerel.android.module.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mytcjson.JsonObject;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.order.list.OrderCenterListFragment;
import com.qualerel.android.module.order.list.OrderCenterListNewAdapter;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.vvupdate.utils.VVConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.function.Supplier;

import backend.BackEnd;

/**
 * The order module's list (the provider tab_ordercenter_a) against the back-end stand-in: the
 * member's cards of one project, then the footer; a project without orders shows the empty row.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterListTest {

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        // Each request type is appended to the local server's base url, so every call goes to it.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        MemoryCache.Instance.setMemberId("m1");
        JsonObject order = new JsonObject();
        order.addProperty("type", "order_empty");
        order.addProperty("orderId", "o1");
        order.addProperty("title", "西湖游船票");
        order.addProperty("projectTag", "jingqu");
        backEnd.holdOrder("m1", order);
        VVConfig.getInstance().init(RuntimeEnvironment.getApplication());
        // Runs in setUp, so the asset sync comes before any list the tests open.
        URLBridge.createInnerRouter("virtualview", "syncAsset").routeFromContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    private RecyclerView open(String projectTag) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("projectTag", projectTag);
        OrderCenterListFragment fragment = new OrderCenterListFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so requireView works on the next line. The
        // fragment's root view is the list itself.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (RecyclerView) fragment.requireView();
    }

    @Test
    public void theCardsOfTheProjectComeBeforeTheFooter() throws Exception {
        RecyclerView list = open("jingqu");
        OrderCenterListNewAdapter adapter = (OrderCenterListNewAdapter) list.getAdapter();
        // Two items: the one held order plus the footer. The count is polled because the reply
        // arrives later.
        await(() -> adapter.getItemCount() == 2 ? adapter : null);
        // A card row's view type is the hash code of its type field, here the held order's
        // "order_empty".
        assertEquals("order_empty".hashCode(), adapter.getItemViewType(0));
        assertEquals(OrderCenterListNewAdapter.VIEW_TYPE_NO_MORE, adapter.getItemViewType(1));
    }

    @Test
    public void aProjectWithoutOrdersShowsTheEmptyRow() throws Exception {
        RecyclerView list = open("jiudian");
        OrderCenterListNewAdapter adapter = (OrderCenterListNewAdapter) list.getAdapter();
        // A single idle, not await: the empty row is expected once the posted work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemCount());
        assertEquals(OrderCenterListNewAdapter.VIEW_TYPE_EMPTY, adapter.getItemViewType(0));
        // Creates and binds the empty row directly to read its title text.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, OrderCenterListNewAdapter.VIEW_TYPE_EMPTY);
        adapter.bindViewHolder(row, 0);
        assertEquals("您还没有相关订单", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // At most 1500 tries 20 ms apart, about 30 seconds, before failing.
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
