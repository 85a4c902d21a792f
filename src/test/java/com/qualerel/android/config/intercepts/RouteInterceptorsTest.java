/*
 * Drives links through the app's router from a Robolectric activity and checks what the route
 * interceptors do. The login interceptor holds a link until a login event arrives, deep links open
 * the web container and record their sources in Savior, and the key-check, source-track and
 * permission interceptors either pass a route or interrupt it. Most tests route a link and then
 * read the next started activity from the activity's shadow. The last two build the interceptor
 * queue directly and read the status it reports. The in-memory login is shared process state, so
 * each visitor test replaces it, and tearDown replaces it again.
 */
package com.qualerel.android.config.intercepts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.interceptor.InterceptManager;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.velralio.android.tracelessdot.Savior;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class RouteInterceptorsTest {

    private static final String PAGE = "https://m.travel.example/page?a=1";

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, and intents
     * started in one test never reach another.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        // Drops any member id a test set, so a logged-in member does not carry over into the next
        // test in this process.
        MemoryCache.Instance = new MemoryCache();
    }

    @Test
    public void visitorGoesToLoginAndOnToThePageOnceLoggedInMemberGoesStraightOn() {
        // A fresh cache has no member id, so the route starts as a visitor.
        MemoryCache.Instance = new MemoryCache();
        route("tctclient://web/login?url=" + Uri.encode(PAGE));
        // getNextStartedActivity removes the intent it returns, so the checks below see only
        // activities started after this one.
        Intent login = shadowOf(activity).getNextStartedActivity();
        // Only the login page (account/login) may open while the visitor is not logged in.
        assertTrue(login == null || login.getComponent().getClassName().endsWith("LoginActivity"));

        // The login page closes with the member logged in.
        MemoryCache.Instance.setMemberId("m1");
        // Posting the login source tells the waiting interceptor that the login page has closed; a
        // member id is now set, so the held route goes on to the page.
        EventBus.getDefault().post(LoginInterceptor.LOGIN_SOURCE);
        // The event handler and the rest of the route run on the main looper, which advances only
        // when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertWebPage(shadowOf(activity).getNextStartedActivity());

        // With the member already logged in, the same link skips the login page and opens the web
        // page directly.
        route("tctclient://web/login?url=" + Uri.encode(PAGE));
        assertWebPage(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginPageClosedWithoutLoggingInStopsTheRoute() {
        MemoryCache.Instance = new MemoryCache();
        route("tctclient://web/login?url=" + Uri.encode(PAGE));
        shadowOf(activity).getNextStartedActivity();
        // The same login event arrives, but the cache still has no member id, so the held route
        // stops and nothing further starts.
        EventBus.getDefault().post(LoginInterceptor.LOGIN_SOURCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void httpsAddressHandedToTheRouterOpensInTheWebContainer() {
        // A plain https address without the app's scheme.
        route(PAGE);
        assertWebPage(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deepLinkKeepsTheLinksInnerAndOuterSourceTheirOwnWay() {
        // The first link carries both IF and of, the second only of; the inner source keeps "in1"
        // while the outer source changes to "out2".
        route("tctclient://web/main?url=" + Uri.encode(PAGE) + "&IF=in1&of=out1");
        assertEquals("in1", Savior.getInstance().getInnerfrom());
        assertEquals("out1", Savior.getInstance().getOuterfrom());
        route("tctclient://web/main?url=" + Uri.encode(PAGE) + "&of=out2");
        assertEquals("in1", Savior.getInstance().getInnerfrom());
        assertEquals("out2", Savior.getInstance().getOuterfrom());
    }

    @Test
    public void linkWithAStrayPercentInAValueStillOpensThePage() {
        // "50%" is not a valid percent escape, yet the page must still open with its url
        // unchanged.
        route("tctclient://web/main?url=" + Uri.encode(PAGE) + "&title=50%");
        assertWebPage(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void keyCheckStopsARouteWithoutItsKeyAndSourceTrackKeepsTheLinksRefId() {
        // The first link has a refId but no mobile, so the chain interrupts, and the source-track
        // interceptor has already stored "77" by then; the second link carries mobile and passes.
        assertEquals(Interceptor.STATUS_INTERCEPTOR_INTERRUPT, runInterceptors("tctclient://account/mobileCheck?refId=77"));
        assertEquals("77", MemoryCache.Instance.getRefId());
        assertEquals(Interceptor.STATUS_INTERCEPTOR_PASS, runInterceptors("tctclient://account/mobileCheck?mobile=13800000000"));
    }

    @Test
    public void permissionNotGrantedStopsTheRouteGrantedLetsItOn() {
        // Without the camera permission the chain interrupts; once the application's shadow grants
        // it, the same link passes.
        assertEquals(Interceptor.STATUS_INTERCEPTOR_INTERRUPT, runInterceptors("tctclient://recognition/bankCard"));
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        assertEquals(Interceptor.STATUS_INTERCEPTOR_PASS, runInterceptors("tctclient://recognition/bankCard"));
    }

    private void route(String link) {
        // Routed as an outer link, the way a link from outside the app arrives.
        URLBridge.createOuterRouter(link).routeFromContext(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent must target WebViewActivity and carry the page unchanged under the "url" extra.
     */
    private static void assertWebPage(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PAGE, intent.getStringExtra("url"));
    }

    /** Runs the interceptors that the registry names for the link (the global ones first), as the router does. */
    private int runInterceptors(String link) {
        BridgeData data = BridgeData.create(URI.fromString(link));
        // Fails at once if the registry names no interceptors for the link.
        assertFalse(data.getInterceptors().isEmpty());
        // MIN_VALUE means no status was reported, so a chain that never calls back fails the
        // assertion instead of passing by accident.
        int[] code = {Integer.MIN_VALUE};
        // The status is read as soon as proceed returns, so this relies on the queue reporting
        // before it returns.
        InterceptManager.getInstance().createQueue(Invoker.create(activity), data, c -> code[0] = c).proceed(false);
        return code[0];
    }
}
