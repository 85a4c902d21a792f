/*
 * Drives the guest's half-screen login against a local back end. The Flutter home, shown to a user
 * who has not agreed to the privacy policy, opens the page for a result, and a number gets its
 * code through the slide check. A wrong code is refused; the right one first registers the number
 * and, after a logout, logs it in, closing with RESULT_OK. setUp points every service call at the
 * back end and clears the login, and tearDown restores the saved privacy answer and stops the
 * server. The await and dialogButton helpers come from LoginActivityTest.
 */
package com.qualerel.android.module.account;

import static com.qualerel.android.module.account.LoginActivityTest.await;
import static com.qualerel.android.module.account.LoginActivityTest.dialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.qualerel.android.MainPageLifecycleCallback;
import com.qualerel.android.dialog.TCDialogInflaterFinder;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.activity.HalfScreenLoginActivity;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.dialog.DialogInflaterController;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.flutter.service.FlutterService;
import com.velralio.base.utils.DeviceInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;

import backend.BackEnd;

/** The guest's half-screen login (account/loginHalf), opened by the Flutter home. */
@RunWith(RobolectricTestRunner.class)
public class HalfScreenLoginTest {

    /**
     * Started fresh for each test; it serves the service calls and reports the last code it sent.
     */
    private BackEnd backEnd;
    /**
     * The process-wide privacy answer from before the test, put back in tearDown so later tests
     * see it unchanged.
     */
    private boolean privacyAgreed;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port, so the base url is read from the server after it starts
        // rather than fixed in advance.
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        // Every request type resolves to the back end's base url plus the type, so all service
        // calls in the test reach it.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        LoginDataStore.init(RuntimeEnvironment.getApplication());
        LoginDataStore.clearLoginData();
        // Lets the app's dialogs be built here; the register and consent buttons that dialogButton
        // looks for live in those dialogs.
        DialogInflaterController.INSTANCE.setFinder(TCDialogInflaterFinder.INSTANCE);
        // A guest is a user who has not agreed to the privacy policy (a process-wide answer).
        privacyAgreed = DeviceInfoUtil.isPrivacyAgreed(null);
        DeviceInfoUtil.setPrivacyAgreed(false);
    }

    @After
    public void tearDown() {
        LoginDataStore.clearLoginData();
        DeviceInfoUtil.setPrivacyAgreed(privacyAgreed);
        backEnd.stop();
    }

    @Test
    public void guestHomeOpensItAndACodeRegistersThenLogsInTheNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Flutter is set up before the home activity is built from a cached-engine intent.
        FlutterService.initFlutter();
        // As AppInitializer registers it.
        app.registerActivityLifecycleCallbacks(new MainPageLifecycleCallback());
        Intent home = TCELFlutterBoostActivity.withCacheEngine().url("home").build(app);
        Activity homePage = Robolectric.buildActivity(TCELFlutterBoostActivity.class, home).setup().get();
        // The home starts the half screen for a result with request code 10020. The started intent
        // is kept and reused below to open a second page the same way.
        ShadowActivity.IntentForResult opened = shadowOf(homePage).getNextStartedActivityForResult();
        assertEquals(HalfScreenLoginActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(10020, opened.requestCode);

        // No member yet: a wrong code is refused, the right one offers to register the number.
        HalfScreenLoginActivity page = Robolectric.buildActivity(HalfScreenLoginActivity.class, opened.intent).setup().get();
        // sendCode passes the slide check and waits until the code is sent, so the back end then
        // holds the right code for this number.
        sendCode(page, "13800000021");
        login(page, "000000");
        // await polls until the refusal toast shows; the empty string is only a non-null value
        // that ends the wait.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? "" : null);
        login(page, backEnd.lastSentCode());
        // The right code for a number that is not yet a member brings up the register dialog, and
        // its button registers the number and logs it in.
        await(() -> dialogButton("立即注册")).performClick();
        await(() -> MemoryCache.Instance.isLogin() ? "" : null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        // Logged out, the member logs in by code on a new half screen, which closes with RESULT_OK.
        LoginDataStore.clearLoginData();
        // A new page from the same intent, as the home would open it. The number is now a member,
        // so the right code logs in without any dialog.
        page = Robolectric.buildActivity(HalfScreenLoginActivity.class, opened.intent).setup().get();
        sendCode(page, "13800000021");
        login(page, backEnd.lastSentCode());
        await(() -> MemoryCache.Instance.isLogin() ? "" : null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // RESULT_OK is the result the opener receives for request code 10020.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aWrongOrEmptyNumberIsRefusedWithNothingSent() {
        // Built without the home's intent, since only the number checks matter here.
        HalfScreenLoginActivity page = Robolectric.buildActivity(HalfScreenLoginActivity.class).setup().get();
        // The box is ticked so that any refusal comes from the number, not from the privacy step.
        page.mCbPrivacy.setChecked(true);
        // Cases: empty, too short at seven digits, and eleven digits that start with 2 rather than
        // 1.
        for (String number : new String[]{"", "1380000", "23800000000"}) {
            page.mInputMobile.setText(number);
            // The toast is reset before each click so a toast left over from the last round cannot
            // pass the check.
            ShadowToast.reset();
            page.mTvVerifyCodeSend.performClick();
            assertEquals("您输入的是一个无效的手机号码", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            page.findViewById(R.id.hlog10_login).performClick();
            assertEquals("您输入的是一个无效的手机号码", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(page).getNextStartedActivity());
        // No code was ever sent, so the back end still has none to report.
        assertNull(backEnd.lastSentCode());
    }

    private void sendCode(HalfScreenLoginActivity page, String number) throws Exception {
        page.mInputMobile.setText(number);
        page.mTvVerifyCodeSend.performClick();
        // The slide check opens and answers with its token; the code is sent and the timer runs.
        Intent slide = shadowOf(page).getNextStartedActivity();
        // The slide check's answer is handed straight to the page as its activity result, a JSON
        // string with token t1.
        shadowOf(page).receiveResult(slide, Activity.RESULT_OK, new Intent().putExtra("result", "{\"token\":\"t1\",\"type\":\"slide\"}"));
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()) ? "" : null);
        // The send button stays disabled while the timer runs.
        assertFalse(page.mTvVerifyCodeSend.isEnabled());
    }

    private static void login(HalfScreenLoginActivity page, String code) throws Exception {
        ((EditText) page.findViewById(R.id.hlog10_code_input)).setText(code);
        page.findViewById(R.id.hlog10_login).performClick();
        // Until the box is ticked, the policy asks first.
        if (!page.mCbPrivacy.isChecked()) {
            await(() -> dialogButton("同意")).performClick();
        }
    }
}
