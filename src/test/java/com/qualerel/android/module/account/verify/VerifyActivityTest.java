/*
 * Walks the verify route against a BackEnd helper started on loopback, with login data cleared
 * before each test. The test checks the number validation toasts and feeds the slide check's
 * result straight into onActivityResult. It then reads the code the back end sent, submits it, and
 * expects the destination WebViewActivity with the sign, code and number extras. await polls the
 * main looper until a value appears.
 */
package com.qualerel.android.module.account.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.qualerel.android.module.account.R;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.webapp.WebViewActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.function.Supplier;

import backend.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        // A new back end on a free loopback port for each test, stopped in tearDown.
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        LoginDataStore.init(RuntimeEnvironment.getApplication());
        // Clears stored login data so that no member from another test is present.
        LoginDataStore.clearLoginData();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void verifyRouteRefusesBadNumbersAndHandsTheCheckedSignToTheDestination() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("account_ActionType", "login");
        // The destination is a web route with a URL-encoded url parameter, which is why the last
        // page started is a WebViewActivity.
        extras.putString("account_DestUrl", "tctclient://web/main?url=http%3A%2F%2F127.0.0.1%2Fdone");
        URLBridge.createInnerRouter("verify", "default").putExtras(extras).routeFromContext(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), opened.getComponent().getClassName());

        VerifyActivity page = Robolectric.buildActivity(VerifyActivity.class, opened).setup().get();
        EditText phone = page.findViewById(R.id.edit_account_phone_number);
        // With the field empty, the page asks for a number; three digits get the invalid-number
        // toast instead.
        page.findViewById(R.id.tv_account_send_verify_code).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("138");
        page.findViewById(R.id.tv_account_send_verify_code).performClick();
        assertEquals("您输入的是一个无效的手机号码", ShadowToast.getTextOfLatestToast());

        // A valid number opens the slide check, whose answer sends the code.
        phone.setText("13800000000");
        page.findViewById(R.id.tv_account_send_verify_code).performClick();
        // A valid number first starts another activity for the slide check rather than sending the
        // code.
        assertNotNull(shadowOf(page).getNextStartedActivity());
        // The slide check's answer is handed back directly with request code 88 and a token JSON.
        // This makes the page request the code from the back end.
        page.onActivityResult(88, Activity.RESULT_OK, new Intent().putExtra("result", "{\"token\":\"t1\",\"type\":\"slide\"}"));
        String code = await(() -> backEnd.lastSentCode());

        ((EditText) page.findViewById(R.id.edit_account_verify_code)).setText(code);
        page.findViewById(R.id.btn_account_verify).performClick();
        Intent next = await(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("account_VerifySign"));
        assertEquals(code, next.getStringExtra("account_VerifyCode"));
        // Spaces are removed and only the ending is checked, so a prefix such as an area code or
        // formatting does not matter.
        assertTrue(next.getStringExtra("account_PhoneNumber").replace(" ", "").endsWith("13800000000"));
    }

    /**
     * Tries up to 1500 times, idling the main looper and pausing 20 ms between tries (at least 30
     * s). It returns the first non-null value, or throws AssertionError.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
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
