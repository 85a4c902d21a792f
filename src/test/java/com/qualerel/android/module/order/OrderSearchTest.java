package com.qualerel.android.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.mytcjson.JsonObject;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.order.search.OrderSearchActivity;
import com.qualerel.android.module.order.search.OrderSearchResultAdapter;
import com.qualerel.android.module.order.search.repo.OrderHistoryDao;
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
 * order/search against the back-end stand-in: the member's orders that match the keyword come back
 * as cards of the order centre's template package; no match shows the empty result.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        MemoryCache.Instance.setMemberId("m1");
        // The two titles share no keyword used below, so each search matches exactly one order.
        backEnd.holdOrder("m1", order("西湖游船票", "jingqu"));
        backEnd.holdOrder("m1", order("上海静安酒店", "jiudian"));
        VVConfig.getInstance().init(RuntimeEnvironment.getApplication());
        URLBridge.createInnerRouter("virtualview", "syncAsset").routeFromContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Builds a card of type order_empty with the given title and tag. Unlike the list test, no
     * orderId is set.
     */
    private static JsonObject order(String title, String projectTag) {
        JsonObject order = new JsonObject();
        order.addProperty("type", "order_empty");
        order.addProperty("title", title);
        order.addProperty("projectTag", projectTag);
        return order;
    }

    private OrderSearchActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route only records the start on the host. The recorded intent is used to build the
        // search page for real.
        URLBridge.createOuterRouter("tctclient://order/search").routeFromContext(host);
        Intent opened = await(() -> shadowOf(host).getNextStartedActivity());
        // Checks the route reached the search page before building it from the intent.
        assertEquals(OrderSearchActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(OrderSearchActivity.class, opened).setup().get();
    }

    private static void search(Activity page, String keyword) {
        ((EditText) page.findViewById(R.id.et_search)).setText(keyword);
        // The button click submits whatever text the field holds at that moment.
        page.findViewById(R.id.button_search).performClick();
    }

    @Test
    public void aKeywordListsTheMatchingOrdersAndIsKeptInTheHistory() throws Exception {
        OrderSearchActivity page = open();
        // The spaces around the keyword check trimming: the history must hold the keyword without
        // them.
        search(page, " 西湖 ");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Polled until the adapter has rows. The cast inside the supplier keeps the returned value
        // typed.
        OrderSearchResultAdapter adapter = await(() -> list.getAdapter().getItemCount() > 0 ? (OrderSearchResultAdapter) list.getAdapter() : null);
        assertEquals(1, adapter.getItemCount());
        assertEquals("西湖游船票", adapter.getCardAt(0).optString("title"));
        // layout_state holds the results area; it must be visible along with the list.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_state).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // The history is read as JSON text and must contain the trimmed keyword as a quoted
        // string.
        assertTrue(OrderHistoryDao.INSTANCE.getHistoryJson().contains("\"西湖\""));
    }

    @Test
    public void aNewKeywordOverShownResultsSearchesAgain() throws Exception {
        OrderSearchActivity page = open();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        search(page, "西湖");
        // Waits for the first results, so the second search runs over a list that is already
        // shown.
        await(() -> list.getAdapter().getItemCount() > 0 ? list : null);
        search(page, "上海");
        OrderSearchResultAdapter adapter = (OrderSearchResultAdapter) list.getAdapter();
        // Polls on the first card's title rather than the count, because the count already reads 1
        // after the first search.
        await(() -> "上海静安酒店".equals(adapter.getCardAt(0).optString("title")) ? adapter : null);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void noMatchShowsTheEmptyResultBlankInputNothingAndBackClosesTheResults() throws Exception {
        OrderSearchActivity page = open();
        View results = page.findViewById(R.id.layout_state);
        // Input of spaces only must leave the results area hidden.
        search(page, "   ");
        assertEquals(View.GONE, results.getVisibility());

        search(page, "火车");
        String empty = page.getString(R.string.order_search_result_non_title);
        TextView title = results.findViewById(R.id.tv_title);
        // Waits until the title is both shown and equal to the empty-result string. contentEquals
        // compares it with the CharSequence directly.
        await(() -> title.isShown() && empty.contentEquals(title.getText()) ? title : null);

        // Back first closes the results, and the page itself stays open.
        page.onBackPressed();
        assertEquals(View.GONE, results.getVisibility());
        assertFalse(page.isFinishing());
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            // Each round idles the main looper before reading, so replies posted from the network
            // thread get applied.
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
