/*
 * Drives the account and settings method channels on the engine shared through FlutterBoost, with
 * a home page open as the host activity. Each call is sent as if from Dart, and the main looper is
 * idled so that replies posted to it are caught. Each test then checks the reply's string form and
 * the app-side state the call changed, such as the login cache and the push switch.
 */
package com.velralio.android.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.LoginActivity;
import com.velralio.android.flutter.facade.PluginResultCenter;
import com.velralio.push.core.TEPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import io.flutter.embedding.engine.FlutterEngine;

import static org.robolectric.Shadows.shadowOf;

/** The account and settings channels on the Flutter home as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsPluginTest {
    private FlutterEngine engine;
    private TCELFlutterBoostActivity page;

    @Before
    public void setUp() {
        // The engine is fetched from FlutterBoost before the page is built with the cached-engine
        // intent, so calls sent here reach that engine's plugins.
        engine = FlutterBoost.instance().getEngine();
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url("home")
                .build(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume before any call is sent.
        page = Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup().get();
    }

    private Object call(String channel, String method, Object args) {
        // The "no answer" sentinel tells a missing reply apart from a reply that is itself null.
        Object[] answer = {"no answer"};
        engine.sendFromDart(channel, method, args, reply -> answer[0] = reply);
        // Running queued main-looper work lets replies that the handlers post for later arrive
        // before the answer is read.
        ShadowLooper.idleMainLooper();
        return answer[0];
    }

    @Test
    public void flutterLoginIsKeptByTheApp() {
        assertEquals("success(true)", String.valueOf(call("com.velralio.app/account", "loginSuccess",
                com.alibaba.fastjson.JSON.parseObject("{\"memberId\":\"m1\",\"mobile\":\"13800000001\"}"))));
        assertTrue(MemoryCache.Instance.isLogin());
        assertEquals("m1", MemoryCache.Instance.getMemberId());
        assertEquals("success(true)", String.valueOf(call("com.velralio.app/account", "isLogin", null)));
    }

    @Test
    public void loginNewAnswersWithTheLoginPagesResult() {
        // The login page opens for the plugin's request; its answer comes back when the page closes.
        Object[] answer = {"no answer"};
        engine.sendFromDart("com.velralio.app/account", "loginNew", null, reply -> answer[0] = reply);
        ShadowLooper.idleMainLooper();
        // Nothing is answered until the login page returns, so the sentinel is still in place
        // here.
        assertEquals("no answer", answer[0]);
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(PluginResultCenter.REQUEST_LOGIN_NEW, login.requestCode);
        // A cancelled login with no data is expected to answer success(0).
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals("success(0)", String.valueOf(answer[0]));
    }

    @Test
    public void settingsSwitchesAreKeptByTheUserCentreService() {
        assertEquals("success(true)", String.valueOf(call("com.velralio.app/settings", "setPushSwitch", false)));
        assertEquals("success(false)", String.valueOf(call("com.velralio.app/settings", "getPushSwitch", null)));
        // The switch written through the channel is the one the push manager reports for this
        // page.
        assertFalse(TEPushManager.getInstance().isPushEnabled(page));

        assertEquals("success(false)", String.valueOf(call("com.velralio.app/settings", "getSaveDataSwitch", null)));
        // Its reply is ignored; the following get proves the write.
        call("com.velralio.app/settings", "setSaveDataSwitch", true);
        assertEquals("success(true)", String.valueOf(call("com.velralio.app/settings", "getSaveDataSwitch", null)));
    }
}
