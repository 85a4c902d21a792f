/*
 * Opens orderCenter/history for project jingqu twice against BackEnd, with member m-hist. The
 * first open finds no orders, and the test checks the empty view with the progress bar gone. Two
 * orders are then held for that member, one jingqu and one jiudian, and a second open must list
 * only the jingqu one. Each await is handed a supplier that returns null until the wanted state is
 * reached.
 */
package com.qualerel.android.module.fendarel;

import static com.qualerel.android.module.fendarel.OrderCenterCardListTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.mytcjson.JsonParser;
import com.qualerel.android.R;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.widget.load.error.LoadErrLayout;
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

import java.net.InetAddress;

import backend.BackEnd;

/**
 * orderCenter/history against the back-end stand-in: the member's history orders of the project,
 * and the empty state when he has none.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryOrderListTest {

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        // The member id must match the key the test uses in holdHistoryOrder.
        MemoryCache.Instance.setMemberId("m-hist");
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * projectTitle is passed in the link unencoded.
     */
    private static HistoryOrderListActivity open() throws InterruptedException {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://orderCenter/history?projectTag=jingqu&projectTitle=门票").routeFromContext(start);
        // The page is opened only after the router has started its activity, which await waits
        // for.
        Intent intent = await(() -> shadowOf(start).getNextStartedActivity());
        return Robolectric.buildActivity(HistoryOrderListActivity.class, intent).setup().get();
    }

    @Test
    public void historyOrdersOfTheProjectAreListedAndNoneShowsTheEmptyView() throws Exception {
        HistoryOrderListActivity empty = open();
        // The supplier yields the error layout only once it is visible.
        LoadErrLayout err = await(() -> empty.findViewById(R.id.err_layout).getVisibility() == View.VISIBLE
                ? (LoadErrLayout) empty.findViewById(R.id.err_layout) : null);
        assertEquals(View.GONE, empty.findViewById(R.id.loadingProgressbar).getVisibility());
        assertEquals("暂无历史订单", err.getLoad_tv_noresult().getText().toString());

        // The orders are held after the first open, so they are seen only by the second page's
        // request.
        backEnd.holdHistoryOrder("m-hist", JsonParser.parseString(
                "{\"orderSerialId\":\"H1\",\"projectTag\":\"jingqu\",\"title\":\"西湖游船票\",\"orderStatus\":\"已出行\"}").getAsJsonObject());
        backEnd.holdHistoryOrder("m-hist", JsonParser.parseString(
                "{\"orderSerialId\":\"H2\",\"projectTag\":\"jiudian\",\"title\":\"湖畔酒店\"}").getAsJsonObject());
        HistoryOrderListActivity page = open();
        RecyclerView rows = ((com.qualerel.widget.pulltorefresh.PullToRefreshRecyclerView)
                page.findViewById(R.id.ptr_history_order_list)).getRefreshableView();
        // The order of the project and the footer.
        await(() -> rows.getAdapter().getItemCount() == 2 ? rows : null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ptr_history_order_list).getVisibility());
        // Creating and binding row 0 directly reads its title without depending on the
        // RecyclerView's layout.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(holder, 0);
        assertEquals("西湖游船票", ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
    }
}
