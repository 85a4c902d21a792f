/*
 * Checks, under Robolectric, how the account module signals login and logout. It checks that the
 * app has receivers for both broadcast actions, that the account/logout route forgets a stored
 * login and broadcasts the logout, and that account/mobileCheck goes straight to the web page for
 * the logged-in number but asks first for any other. It also checks that each receiver base class
 * calls only its own callback. The login helper writes a complete login record into
 * LoginDataStore, and the route tests read the outcome back from it and from MemoryCache, both
 * shared by the whole process.
 */
package com.qualerel.android.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.android.module.account.receiver.AccountLoginReceiver;
import com.qualerel.android.module.account.receiver.AccountLogoutReceiver;
import com.qualerel.android.module.account.util.AccountConstants;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountStateTest {

    @Test
    public void loginAndLogoutBroadcastsReachTheReceiversOfTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        // The test registers no receiver itself, so a match here can only come from the receivers
        // the app sets up on its own.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(AccountConstants.LOGIN_ACTION)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(AccountConstants.LOGOUT_ACTION)));
    }

    @Test
    public void logoutRouteForgetsTheLoginAndBroadcastsIt() {
        Application app = RuntimeEnvironment.getApplication();
        login(app);
        // Both checks before routing pin down the logged-in starting state, so the false and null
        // seen afterwards are the route's doing.
        assertTrue(LoginDataStore.hasCompleteLoginCache());
        assertEquals("m-1", MemoryCache.Instance.getMemberId());

        URLBridge.createInnerRouter("account", "logout").routeFromContext(app);
        // Idling the main looper runs whatever the route queued there, so the checks below see its
        // finished effect.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginDataStore.hasCompleteLoginCache());
        assertNull(MemoryCache.Instance.getMemberId());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, because the list holds every intent the app has sent
        // so far in the run.
        assertEquals(AccountConstants.LOGOUT_ACTION, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void mobileCheckAsksBeforeSwitchingAccountsAndGoesStraightOnForTheSameNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The target link already holds a percent-encoded url. Encoding it once more keeps its ?
        // and = inside the single redirectUrl value instead of splitting the outer link's query.
        String redirect = URLEncoder.encode("tctclient://web/main?url=http%3A%2F%2F127.0.0.1%2Fact", "UTF-8");

        // 13800000000 is the mobile saved by login, so no dialog comes up and the web page starts
        // at once.
        URLBridge.createOuterRouter("tctclient://account/mobileCheck?mobile=13800000000&redirectUrl=" + redirect).routeFromContext(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebViewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // 13900000000 differs from the logged-in number, so a confirmation page starts instead;
        // the test builds that page from the started intent to drive it.
        URLBridge.createOuterRouter("tctclient://account/mobileCheck?mobile=13900000000&redirectUrl=" + redirect).routeFromContext(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(host).getNextStartedActivity();
        AccountDialogActivity dialog = Robolectric.buildActivity(AccountDialogActivity.class, ask).setup().get();
        assertEquals("当前账户与参与活动的账户不一致，是否切换？",
                ((TextView) dialog.findViewById(com.qualerel.widget.R.id.tcw__dialog_content)).getText().toString());
        // The right button accepts the switch: the member id is cleared and the web page still
        // opens, now started from the dialog.
        dialog.findViewById(com.qualerel.widget.R.id.tcw__dialog_button_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MemoryCache.Instance.getMemberId());
        assertEquals(WebViewActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }

    private static void login(Application app) {
        // init gives the store its context before the record is saved, the same order every setUp
        // in these tests keeps.
        LoginDataStore.init(app);
        LoginData data = new LoginData();
        data.memberId = "m-1";
        data.loginName = "13800000000";
        data.mobile = "13800000000";
        data.password = "secret";
        LoginDataStore.saveLoginData(data);
    }

    @Test
    public void onlyTheirOwnActionCallsTheCallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        // calls[0] counts login callbacks and calls[1] logout ones. An array lets the anonymous
        // classes update the counts, since captured locals must be effectively final.
        int[] calls = new int[2];
        AccountLoginReceiver login = new AccountLoginReceiver() {
            @Override
            public void onAccountLogin() {
                calls[0]++;
            }
        };
        AccountLogoutReceiver logout = new AccountLogoutReceiver() {
            @Override
            public void onAccountLogout() {
                calls[1]++;
            }
        };
        // Both receivers get all three intents, a null one included. Exactly one call each shows
        // that a receiver skips the other action and the null intent without throwing.
        for (Intent intent : new Intent[]{new Intent(AccountConstants.LOGIN_ACTION),
                new Intent(AccountConstants.LOGOUT_ACTION), null}) {
            login.onReceive(app, intent);
            logout.onReceive(app, intent);
        }
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}
