/*
 * Checks what the URL router starts for several orderCenter and mine links, without any server.
 * route fires a link from a given context, idles the main looper so any posted routing runs, and
 * returns the next intent started from that context, or null if none was started. nonMemberPage
 * builds the non-member order page from its routed intent, and tests use it as an app page host
 * for further links. Visitor orders are seeded through NonLoginOrderTools rather than a back end.
 */
package com.qualerel.android.module.fendarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.android.R;
import com.qualerel.android.module.account.LoginActivity;
import com.qualerel.android.module.webapp.activity.order.WebappNonLoginOrderListActivity;
import com.qualerel.android.module.webapp.entity.project.params.NonLoginOrderBean;
import com.qualerel.android.module.webapp.utils.NonLoginOrderTools;
import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The order centre's routes as the router opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterRoutesTest {

    private static Intent route(Activity from, String link) {
        URLBridge.createOuterRouter(link).routeFromContext(from);
        // Routing may be posted to the main thread, so the looper is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each read consumes the intent, so a second call returns the next start or null.
        return shadowOf(from).getNextStartedActivity();
    }

    private static NonMemberOrderListActivity nonMemberPage() {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route(start, "tctclient://orderCenter/nonMember");
        // Confirms the route's target before the activity is built from the same intent.
        assertEquals(NonMemberOrderListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NonMemberOrderListActivity.class, intent).setup().get();
    }

    @Test
    public void dialOpensTheDialerFromAnAppPageOnly() {
        // From an app page the dial link yields a dialer intent whose data is tel plus the phone
        // parameter.
        Intent dial = route(nonMemberPage(), "tctclient://orderCenter/dial?phone=95711");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95711", dial.getData().toString());

        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is not such a page, so no dialer starts and only the toast text is
        // checked.
        route(plain, "tctclient://orderCenter/dial?phone=95711");
        assertEquals("无法拨打电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitorsOrdersOfAProjectAreListedFromTheNonMemberPage() {
        // Saved under project jingqu, the tag the link below passes, so the list page finds
        // exactly this one order.
        NonLoginOrderBean order = new NonLoginOrderBean();
        order.orderMainId = "A100";
        order.mainTitle = "西湖游船票";
        order.orderStateDesc = "待出行";
        order.totalPrice = "80";
        order.jumpUrl = "https://m.travel.example/order/A100";
        ArrayList<NonLoginOrderBean> orders = new ArrayList<>();
        orders.add(order);
        NonLoginOrderTools.getInstance().saveOrders("jingqu", orders);

        // subtype=nonLogin with a projectTag opens the web app's visitor order list for that
        // project.
        Intent intent = route(nonMemberPage(), "tctclient://mine/orders?subtype=nonLogin&projectTag=jingqu&showOver=false");
        assertEquals(WebappNonLoginOrderListActivity.class.getName(), intent.getComponent().getClassName());
        WebappNonLoginOrderListActivity list = Robolectric.buildActivity(WebappNonLoginOrderListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.ord_lv_nonlogin_orders);
        assertEquals(1, rows.getAdapter().getCount());
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("西湖游船票", ((TextView) row.findViewById(R.id.ord_tv_order_title)).getText().toString());
        // A totalPrice of 80 is shown with a ¥ prefix.
        assertEquals("¥80", ((TextView) row.findViewById(R.id.ord_tv_order_price)).getText().toString());
    }

    @Test
    public void theSearchAdvicePageOpensWithItsSearchField() {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route(start, "tctclient://orderCenter/searchAdvice");
        ServiceSearchActivity page = Robolectric.buildActivity(ServiceSearchActivity.class, intent).setup().get();
        assertEquals("请输入您的问题", ((TextView) page.findViewById(R.id.et_content)).getHint().toString());
    }

    @Test
    public void orderJumpFromTheAppContextOpensItsLink() {
        // The inner link is URI-encoded so its own scheme and path stay one query value of the
        // outer link.
        URLBridge.createOuterRouter("tctclient://orderCenter/orderJump?projectTag=jingqu&jumpUrl="
                + android.net.Uri.encode("tctclient://orderCenter/searchAdvice")).routeFromContext(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        // Routed from the application context, so the started intent is read from the
        // application's shadow, not an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceSearchActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void ordersOfAVisitorAskForTheLoginFirst() {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        // This class sets no member, and the pay orders link is expected to lead to LoginActivity
        // first.
        Intent intent = route(start, "tctclient://mine/orders?subtype=pay");
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }
}
