/*
 * Checks login by password against a local back end. The member is created directly through the
 * service API. post wraps a body in the request envelope and sends it, and checkCode sends a code
 * and checks it to get the sign that registering and the password page both need. The test then
 * sets the password on the password page and loads the app's config so the login page shows the
 * password tab. It logs in with the password, and after a logout finds that tab first and sees a
 * wrong password refused.
 */
package com.qualerel.android.module.account;

import static com.qualerel.android.module.account.LoginActivityTest.await;
import static com.qualerel.android.module.account.LoginActivityTest.openLoginPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.profile.UpdatePasswordActivity;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.BackEnd;

/** The login by password: the back end's config offers its tab, a member logs in with the password it set. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    /**
     * The one number this test registers, gives a password to and logs in with.
     */
    private static final String NUMBER = "13800000041";

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        LoginDataStore.init(RuntimeEnvironment.getApplication());
        // Each test starts logged out.
        LoginDataStore.clearLoginData();
    }

    @After
    public void tearDown() {
        LoginDataStore.clearLoginData();
        backEnd.stop();
    }

    @Test
    public void aMemberLogsInOnThePasswordTabWithThePasswordItSetAndAWrongOneIsRefused() throws Exception {
        // A member by code, whose password is then set on account/password with a checked code.
        String[] checked = checkCode();
        post("registerbyvalidatecode", "{\"areaCode\":\"86\",\"mobile\":\"" + NUMBER + "\",\"verifyCode\":\""
                + checked[0] + "\",\"signKey\":\"" + checked[1] + "\"}");
        // A fresh code and sign are fetched for the password page instead of reusing the ones
        // spent on registering.
        checked = checkCode();
        // The extras carry the number, code and sign that the password page submits along with the
        // new password.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class)
                .putExtra("account_AreaCode", "86").putExtra("account_PhoneNumber", NUMBER)
                .putExtra("account_VerifyCode", checked[0]).putExtra("account_VerifySign", checked[1]);
        UpdatePasswordActivity passwordPage = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        ((EditText) passwordPage.findViewById(R.id.edit_password_input)).setText("abc12345");
        ((EditText) passwordPage.findViewById(R.id.edit_password_confirm_input)).setText("abc12345");
        passwordPage.findViewById(R.id.btn_password_submit).performClick();
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()) ? "" : null);

        // The app's config from the back end offers the login by password: the page shows its tab.
        SettingUtil.getInstance().loadWhenLaidOut(Robolectric.buildActivity(Activity.class).setup().visible().get());
        await(() -> SettingUtil.getInstance().getSwitchObject().showPassword);
        LoginActivity login = openLoginPage();
        TextView passwordTab = login.findViewById(R.id.tv_login_tab_second);
        assertEquals(View.VISIBLE, passwordTab.getVisibility());
        assertEquals("账号密码登录", passwordTab.getText().toString());
        // Tapping the second tab switches the form to account and password.
        login.findViewById(R.id.ll_tab_second).performClick();
        ((EditText) login.findViewById(R.id.et_login_static_account_input)).setText(NUMBER);
        ((EditText) login.findViewById(R.id.et_login_static_password_input)).setText("abc12345");
        login.findViewById(R.id.btn_login_static_commit).performClick();
        await(() -> MemoryCache.Instance.isLogin() ? "" : null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Logged out, the page opens on the password tab with the number; a wrong password is refused.
        LoginDataStore.clearLoginData();
        login = openLoginPage();
        assertEquals("账号密码登录", ((TextView) login.findViewById(R.id.tv_login_tab_first)).getText().toString());
        ((EditText) login.findViewById(R.id.et_login_static_password_input)).setText("abc99999");
        login.findViewById(R.id.btn_login_static_commit).performClick();
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()) ? "" : null);
        // The refused password leaves the member logged out.
        assertFalse(MemoryCache.Instance.isLogin());
    }

    /** The code sent to the number and the sign its check gives. */
    private String[] checkCode() throws Exception {
        // The back end records the code as it answers, so lastSentCode is read right after post
        // returns.
        post("sendsms", "{\"areaCode\":\"86\",\"mobile\":\"" + NUMBER + "\"}");
        String code = backEnd.lastSentCode();
        JSONObject answer = post("checksms", "{\"areaCode\":\"86\",\"mobile\":\"" + NUMBER + "\",\"verifyCode\":\"" + code + "\"}");
        // The sign sits at response.body.sign in the check's answer.
        return new String[]{code, answer.getJSONObject("response").getJSONObject("body").getString("sign")};
    }

    private JSONObject post(String service, String body) throws Exception {
        // Every call goes to the base url itself; the service is named in the header, not in the
        // path.
        HttpURLConnection connection = (HttpURLConnection) new URL(backEnd.baseUrl()).openConnection();
        // With output turned on, HttpURLConnection sends the request as a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // Example: service sendsms with body {"areaCode":"86","mobile":...} is sent as
            // {"request":{"header":{"serviceName":"sendsms"},"body":{"areaCode":"86","mobile":...}}}.
            out.write(("{\"request\":{\"header\":{\"serviceName\":\"" + service + "\"},\"body\":" + body + "}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole answer a single token, which is parsed as one JSON
            // object; an empty body would make next throw.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }
}
