/*
 * Runs the order-centre page under Robolectric against a local BackEnd server. Each test seeds
 * orders for member m-oc with hold, opens the page through the URL router, and waits for the
 * RecyclerView to hold the expected number of cards. card binds one adapter position into a new
 * view holder so a card can be read and clicked without layout, and title reads the first child of
 * its title group. await idles the main looper and polls a supplier every 20 ms, up to 1500 times
 * (about 30 seconds), so that network callbacks can land. setUp must run before any open, because
 * it points ChainContext at the server and sets the member id that hold files orders under.
 */
package com.qualerel.android.module.fendarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.mytcjson.JsonParser;
import com.qualerel.android.R;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.fendarel.entity.obj.FilterListNewObject;
import com.qualerel.android.module.fendarel.lab.OrderCenterFilter;
import com.qualerel.android.module.fendarel.lab.OrderCenterFragmentActivity;
import com.qualerel.android.module.fendarel.view.CommonCancelPickerPopupWindow;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.function.Supplier;

import backend.BackEnd;

/**
 * The order centre's card list (lab/OrderCenterCardListAdapter in OrderCenterFragment) against the
 * back-end stand-in: the member's orders as cards on the tab of the route, their buttons and pay
 * countdown, and the project filter.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterCardListTest {

    /**
     * Started fresh for every test and stopped in tearDown, so orders held by one test never reach
     * another.
     */
    private BackEnd backEnd;

    @Before
    public void setUp() {
        try {
            // Port 0 lets the system pick a free loopback port, and baseUrl then reports the port
            // actually bound.
            backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        } catch (java.io.IOException e) {
            // setUp declares no checked exception, so a failed start is rethrown as an assertion
            // failure.
            throw new AssertionError(e);
        }
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        // Each request type is resolved as the server's base URL followed by the type, so every
        // call the page makes reaches this server.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        // The same id that hold passes to holdOrder, so the page's member and the held orders
        // match.
        MemoryCache.Instance.setMemberId("m-oc");
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Parses the test's JSON and then sets projectTag and a one-element titleList on it, so tests
     * pass only the fields they vary; the title is spliced into a JSON literal as is, so it must
     * not contain a double quote.
     */
    private void hold(String projectTag, String title, String json) {
        com.google.mytcjson.JsonObject order = JsonParser.parseString(json).getAsJsonObject();
        order.addProperty("projectTag", projectTag);
        order.add("titleList", JsonParser.parseString("[\"" + title + "\"]"));
        backEnd.holdOrder("m-oc", order);
    }

    /**
     * Routes the link from a plain host activity, waits for the intent the router starts, and
     * builds OrderCenterFragmentActivity from that same intent, so the page sees exactly the data
     * and extras the router produced.
     */
    private static OrderCenterFragmentActivity open(String link) throws InterruptedException {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter(link).routeFromContext(start);
        Intent intent = await(() -> shadowOf(start).getNextStartedActivity());
        return Robolectric.buildActivity(OrderCenterFragmentActivity.class, intent).setup().get();
    }

    /**
     * Returns the list only when the adapter reports exactly count items; a larger or smaller
     * count keeps waiting until the timeout.
     */
    private static RecyclerView cards(Activity page, int count) throws InterruptedException {
        RecyclerView rows = page.findViewById(R.id.ord_rv_orders);
        return await(() -> rows.getAdapter().getItemCount() == count ? rows : null);
    }

    /**
     * The holder is created and bound outside the RecyclerView, so each call yields a new view for
     * that position, and clicks on it still reach whatever listeners the adapter set while
     * binding.
     */
    static View card(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String title(View card) {
        // Expects the trip_titles group to hold at least one child, the first title line.
        return ((TextView) ((ViewGroup) card.findViewById(R.id.trip_titles)).getChildAt(0)).getText().toString();
    }

    @Test
    public void payTabShowsTheCardWithItsCountdownAndButtons() throws Exception {
        // The deadline is now plus 10 minutes 30 seconds, in the default locale's local time; the
        // countdown therefore starts near 10:30 and may tick down while the test runs, which the
        // pattern 10:[0-3]\d allows.
        String payBy = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + 10 * 60_000L + 30_000L));
        StringBuilder buttons = new StringBuilder();
        // Builds five buttons B1 to B5, each with a dial link whose phone is 9571 followed by its
        // index, e.g. index 5 gives 95715.
        for (int i = 1; i <= 5; i++) {
            buttons.append(i > 1 ? "," : "").append("{\"buttonTitle\":\"B").append(i)
                    .append("\",\"jumpUrl\":\"tctclient://orderCenter/dial?phone=9571").append(i).append("\"}");
        }
        hold("jingqu", "西湖游船票", "{\"orderStatus\":\"待支付\",\"amount\":\"80\",\"latestPayTime\":\"" + payBy
                + "\",\"buttonInfoList\":[" + buttons + "]}");
        OrderCenterFragmentActivity page = open("tctclient://orderCenter/pay");
        View card = card(cards(page, 1), 0);

        // The pay route is expected to mark its tab by showing indicator_2.
        assertEquals(View.VISIBLE, page.findViewById(R.id.indicator_2).getVisibility());
        assertEquals("西湖游船票", title(card));
        assertEquals("待支付", ((TextView) card.findViewById(R.id.order_status)).getText().toString());
        String countDown = ((TextView) card.findViewById(R.id.count_down_view)).getText().toString();
        // The countdown text is passed as the failure message, so a mismatch shows what was
        // actually displayed.
        assertTrue(countDown, countDown.matches("倒计时10:[0-3]\\d"));
        // Five buttons: "更多" holds the first two, the last three stay in the row.
        ViewGroup row = card.findViewById(R.id.btn_container);
        // Four children: the 更多 group followed by B3, B4 and B5.
        assertEquals(4, row.getChildCount());
        // The 更多 entry is itself a group whose first child carries the label.
        assertEquals("更多", ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("B3", ((TextView) row.getChildAt(1)).getText().toString());
        // Child 3 is B5, whose link dials 95715.
        row.getChildAt(3).performClick();
        Intent dial = await(() -> shadowOf(page).getNextStartedActivity());
        assertEquals("tel:95715", dial.getData().toString());
    }

    @Test
    public void filterKeepsTheChosenProjectOnly() throws Exception {
        // Two orders under different project tags, so the filter has two projects to offer.
        hold("jingqu", "西湖游船票", "{\"orderStatus\":\"待出行\"}");
        hold("jiudian", "湖畔酒店", "{\"orderStatus\":\"待入住\"}");
        OrderCenterFragmentActivity page = open("tctclient://orderCenter/all");
        cards(page, 2);
        // The filter view only becomes visible after its data arrive, so the click waits for that.
        View filter = await(() -> page.findViewById(R.id.ord_tv_orders_filter).getVisibility() == View.VISIBLE
                ? page.findViewById(R.id.ord_tv_orders_filter) : null);
        filter.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView projects = dialog.findViewById(R.id.gv_types);
        // "全部", then the projects of the orders kept: jingqu, jiudian.
        assertEquals(3, projects.getAdapter().getCount());
        // Position 2 follows 全部 and jingqu, so it selects jiudian, and only the 湖畔酒店 order should
        // remain.
        projects.performItemClick(projects.getAdapter().getView(2, null, projects), 2, 2);

        RecyclerView rows = cards(page, 1);
        assertEquals("湖畔酒店", title(card(rows, 0)));
    }

    @Test
    public void cancelAndDeleteFromTheCardsReloadTheList() throws Exception {
        // The first order names its button type under btnType and the second under buttonType;
        // each maps to a different operation.
        hold("jingqu", "西湖游船票", "{\"orderId\":\"o1\",\"orderStatus\":\"待出行\","
                + "\"buttonInfoList\":[{\"buttonTitle\":\"取消订单\",\"btnType\":\"quxiao\"}]}");
        hold("huixing", "苏州-上海", "{\"orderSerialId\":\"T3\",\"orderStatus\":\"已出行\","
                + "\"buttonInfoList\":[{\"buttonTitle\":\"删除\",\"buttonType\":\"shanchu\"}]}");
        OrderCenterFragmentActivity page = open("tctclient://orderCenter/all");
        // orderCenter/commonOperation: the common cancel, confirmed, marks the order cancelled.
        tap(card(cards(page, 2), 0), "取消订单");
        // The confirm button lives in the dialog, so the search starts at its window's decor view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定取消");
        // The list stays at two cards after a cancel, so it is fetched directly instead of through
        // cards.
        RecyclerView rows = page.findViewById(R.id.ord_rv_orders);
        // Card 0 is rebound on each poll, so the status text reflects the latest data once the
        // reload finishes.
        await(() -> "已取消".equals(((TextView) card(rows, 0).findViewById(R.id.order_status)).getText().toString()) ? rows : null);
        // orderCenter/throughTrafficBusiness: the huixing order's delete, confirmed, removes it.
        tap(card(rows, 1), "删除");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除");
        // After the delete the list shrinks to one card, and the survivor must be the jingqu
        // order.
        assertEquals("西湖游船票", title(card(cards(page, 1), 0)));
    }

    @Test
    public void aFilterOpenedAsItsGroupsArriveShowsItsDialog() throws Exception {
        hold("jingqu", "西湖游船票", "{\"orderStatus\":\"待出行\"}");
        OrderCenterFragmentActivity page = open("tctclient://orderCenter/all");
        // A separate filter on the same page that asks for its dialog from dataInited, that is,
        // while its groups are arriving rather than after.
        OrderCenterFilter filter = new OrderCenterFilter(page);
        filter.setListener(new OrderCenterFilter.OnFilterListener() {
            @Override
            public void dataInited() {
                filter.showFilterDialog();
            }

            @Override
            public void filterUpdated(FilterListNewObject.OrderFilterListObject orderFilterListObject, boolean sort) {
            }
        });
        filter.loadFilterList();
        // getLatestDialog returns null until a dialog exists, so await doubles as the wait for it.
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aCancelPickerWithoutReasonsLeavesTheBackdropHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout backdrop = new LinearLayout(activity);
        backdrop.setVisibility(View.GONE);
        new CommonCancelPickerPopupWindow(activity, new ArrayList<>(), backdrop, null, null)
                .showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Advances the main looper clock by one second so that delayed posts, such as a show
        // animation, get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, backdrop.getVisibility());
    }

    /**
     * Walks the tree depth first and clicks every TextView whose text equals text exactly, not
     * only the first match.
     */
    private static void tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void aRecreatedPageKeepsOneList() throws Exception {
        // Builds the controller itself because recreate needs it and open returns only the
        // activity.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://orderCenter/all").routeFromContext(start);
        Intent intent = await(() -> shadowOf(start).getNextStartedActivity());
        ActivityController<OrderCenterFragmentActivity> page = Robolectric.buildActivity(OrderCenterFragmentActivity.class, intent).setup();
        // Recreating restores saved fragments; if the activity also added a new one, two
        // OrderCenterFragment instances would be counted.
        page.recreate();
        // page.get() returns the recreated activity, not the one built before.
        long lists = page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderCenterFragment).count();
        assertEquals(1, lists);
    }

    @Test
    public void noOrdersShowsTheEmptyPage() throws Exception {
        // Nothing is held, so the server has no orders for m-oc.
        OrderCenterFragmentActivity page = open("tctclient://orderCenter/all");
        // Polls because the empty view may not be found until the page has loaded its data.
        com.qualerel.android.result.ResultStatusView empty = await(() -> page.findViewById(R.id.el_order_empty));
        await(() -> "暂无订单".equals(empty.getTitleView().getText().toString()) ? empty : null);
        assertEquals(View.GONE, empty.getButtonView().getVisibility());
    }

    /**
     * Package-private and static so the phone-query tests reuse it; returns the first non-null
     * value, and Thread.sleep gives background request threads time between looper idles.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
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
