package com.qualerel.android.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.android.module.account.receiver.AccountLoginReceiver;
import com.qualerel.android.module.account.receiver.AccountLogoutReceiver;
import com.qualerel.android.module.account.util.AccountConstants;
import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountStateTest {

    @Test
    public void loginAndLogoutBroadcastsReachTheReceiversOfTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(AccountConstants.LOGIN_ACTION)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(AccountConstants.LOGOUT_ACTION)));
    }

    @Test
    public void logoutRouteForgetsTheLoginAndBroadcastsIt() {
        Application app = RuntimeEnvironment.getApplication();
        LoginDataStore.init(app);
        LoginData data = new LoginData();
        data.memberId = "m-1";
        data.loginName = "13800000000";
        data.password = "secret";
        LoginDataStore.saveLoginData(data);
        assertTrue(LoginDataStore.hasCompleteLoginCache());
        assertEquals("m-1", MemoryCache.Instance.getMemberId());

        URLBridge.createInnerRouter("account", "logout").routeFromContext(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginDataStore.hasCompleteLoginCache());
        assertNull(MemoryCache.Instance.getMemberId());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(AccountConstants.LOGOUT_ACTION, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void onlyTheirOwnActionCallsTheCallbacks() {
        Application app = RuntimeEnvironment.getApplication();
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
        for (Intent intent : new Intent[]{new Intent(AccountConstants.LOGIN_ACTION),
                new Intent(AccountConstants.LOGOUT_ACTION), null}) {
            login.onReceive(app, intent);
            logout.onReceive(app, intent);
        }
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}
