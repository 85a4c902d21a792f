/*
 * Drives the login, code and register pages against a local back end, and holds the helpers the
 * other account tests import. openLoginPage routes account/login, ticks the privacy box, switches
 * to mobile login, answers the first-run consent and lays the window out. sendCode types a number,
 * answers the slide check and builds the code page. dialogButton finds a button by its text in the
 * latest dialog, and await polls a condition while running the main looper. setUp points every
 * service call at the back end and clears the login, and tearDown clears it again.
 */
package com.qualerel.android.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.login.VerifyRegisterActivity;
import com.qualerel.android.module.account.policy.VerificationCodeWriteActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.function.Supplier;

import backend.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A back end of its own for each test, which also reports the code it sent for the last
     * number.
     */
    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        LoginDataStore.init(RuntimeEnvironment.getApplication());
        // Clears any login an earlier test left, so each test starts logged out.
        LoginDataStore.clearLoginData();
    }

    @After
    public void tearDown() {
        // The login lives in process-wide state that later tests see.
        LoginDataStore.clearLoginData();
        backEnd.stop();
    }

    @Test
    public void loginRouteRegistersANewNumberByCodeThenLogsItInByCode() throws Exception {
        LoginActivity login = openLoginPage();
        VerificationCodeWriteActivity codePage = sendCode(login, "13800000001");
        // A wrong code is refused with the back end's message.
        ((EditText) codePage.findViewById(R.id.vc_input)).setText("000000");
        // Here await returns the matched text itself, so the assert compares that text. A timeout
        // throws rather than returning null.
        assertEquals("验证码错误", await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? "验证码错误" : null));

        // The number is no member yet: the page offers to register it.
        ((EditText) codePage.findViewById(R.id.vc_input)).setText(backEnd.lastSentCode());
        // Typing the right code is enough to submit it. For a number that is not a member, the
        // register dialog appears, and await waits until its button can be found.
        View register = await(() -> dialogButton("立即注册"));
        register.performClick();
        await(() -> MemoryCache.Instance.isLogin() ? "" : null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Logged out again, the same number now logs in by code and the pages close.
        LoginDataStore.clearLoginData();
        // Clearing the store also clears the in-memory login, as isLogin now reports false.
        assertFalse(MemoryCache.Instance.isLogin());
        login = openLoginPage();
        codePage = sendCode(login, "13800000001");
        ((EditText) codePage.findViewById(R.id.vc_input)).setText(backEnd.lastSentCode());
        await(() -> MemoryCache.Instance.isLogin() ? "" : null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The code page finishes itself once the member is logged in.
        assertTrue(codePage.isFinishing());
    }

    @Test
    public void registerRouteVerifiesTheNumberThenRegistersIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The inner route account/register starts the verify-and-register page from a plain host
        // activity.
        URLBridge.createInnerRouter("account", "register").routeFromContext(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(VerifyRegisterActivity.class.getName(), opened.getComponent().getClassName());
        VerifyRegisterActivity page = Robolectric.buildActivity(VerifyRegisterActivity.class, opened).setup().get();
        // dialogButton returns null when no dialog shows, so this line throws if the page opens
        // without its consent dialog.
        dialogButton("同意").performClick();

        ((EditText) page.findViewById(R.id.edit_account_phone_number)).setText("13800000003");
        page.findViewById(R.id.tv_account_send_verify_code).performClick();
        Intent slide = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(slide, Activity.RESULT_OK, new Intent().putExtra("result", "{\"token\":\"t1\",\"type\":\"slide\"}"));
        // await waits until the back end has recorded the code it sent, and that code is then
        // typed in.
        String code = await(() -> backEnd.lastSentCode());
        ((EditText) page.findViewById(R.id.edit_account_verify_code)).setText(code);
        page.findViewById(R.id.btn_account_verify).performClick();
        await(() -> MemoryCache.Instance.isLogin() ? "" : null);
        assertEquals("注册完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void obtainButtonWaitsForAValidNumber() {
        LoginActivity login = openLoginPage();
        EditText number = login.findViewById(R.id.et_dynamic_login_a_number_input);
        View obtain = login.findViewById(R.id.btn_dynamic_login_a_obtain);
        // An empty number, seven digits and a leading 2 all keep the button disabled; only the
        // full eleven-digit number starting with 1 enables it.
        number.setText("");
        assertFalse(obtain.isEnabled());
        number.setText("1380000");
        assertFalse(obtain.isEnabled());
        number.setText("23800000000");
        assertFalse(obtain.isEnabled());
        number.setText("13800000000");
        assertTrue(obtain.isEnabled());
    }

    /**
     * Static and package-private so PasswordLoginTest can call it. The page comes back laid out
     * and on the mobile login.
     */
    static LoginActivity openLoginPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createInnerRouter("account", "login").routeFromContext(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_privacy_agree)).setChecked(true);
        login.findViewById(R.id.tv_mobile_login).performClick();
        // Idling lets the switch finish and any consent dialog appear before the code looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        // The app's own privacy consent comes first in a fresh process.
        View agree = dialogButton("同意并继续");
        // Only a fresh process shows that dialog, so it is clicked only when found.
        if (agree != null) {
            agree.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The pager adds its pages when laid out.
        View root = login.getWindow().getDecorView();
        // Exact 1080 by 1920 specs force a full measure and layout now, so the pages, and the
        // views looked up in them, exist when the page is returned.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return login;
    }

    private VerificationCodeWriteActivity sendCode(LoginActivity login, String number) throws Exception {
        ((EditText) login.findViewById(R.id.et_dynamic_login_a_number_input)).setText(number);
        login.findViewById(R.id.btn_dynamic_login_a_obtain).performClick();
        // The slide check answers with its token, and the code is sent.
        login.onActivityResult(88, Activity.RESULT_OK, new Intent().putExtra("result", "{\"token\":\"t1\",\"type\":\"slide\"}"));
        // Started activities are taken one at a time until the code page shows up; any other, such
        // as the slide check, is passed over.
        Intent next = await(() -> {
            Intent i = shadowOf(login).getNextStartedActivity();
            return i != null && VerificationCodeWriteActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        // The code page must receive the typed number in its phoneNumber extra.
        assertEquals(number, next.getStringExtra("phoneNumber"));
        assertNotNull(backEnd.lastSentCode());
        // The code page is built from that intent so the caller can type the code into it.
        return Robolectric.buildActivity(VerificationCodeWriteActivity.class, next).setup().get();
    }

    /**
     * Looks only at the latest dialog and returns null when there is none or it is hidden, so it
     * can serve directly as an await condition.
     */
    static View dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given one; buttons
     * are TextViews, so they match too. contentEquals compares the characters whatever
     * CharSequence type the view holds.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs up to 1500 rounds, each idling the main looper so posted callbacks run and then asking
     * the supplier; a non-null value ends the wait. With a 20 ms sleep per round, the limit is
     * about 30 seconds plus the work done, after which an AssertionError fails the test.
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
