/*
 * Checks the profile, head picture and bind-mobile pages against a MockWebServer that answers by
 * service name. Each request names its service in the header; the dispatcher records the request
 * body under that name in asked and replies from answers. A test therefore sets answers first,
 * acts on a page, then calls waitFor, which blocks until the service was asked and lets the main
 * looper handle the reply. route opens an outer link from a plain host and returns the intent it
 * started, and openProfile sets a member in memory and opens the profile with a canned member
 * answer.
 */
package com.qualerel.android.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qualerel.android.R;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.urlroute.URLBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * account/profile (the member's profile from the back end, its changes sent there, the head picture
 * page) and account/bindMobile (a number bound with the code sent to it).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Created for each test and shut down after it.
     */
    private MockWebServer server;
    /** Answer bodies by service name; the last request body of each service. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Both maps are written on the server's dispatch thread and read on the test thread, hence the
     * concurrent maps.
     */
    private final Map<String, JSONObject> asked = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // The body must have the form
                    // {"request":{"header":{"serviceName":...},"body":...}}; its inner body is
                    // kept as the last one for that service.
                    JSONObject req = new JSONObject(request.getBody().readUtf8()).getJSONObject("request");
                    String service = req.getJSONObject("header").getString("serviceName");
                    asked.put(service, req.getJSONObject("body"));
                    // An answer has the form code|json: the first four characters become rspCode,
                    // and the JSON starts after the bar at index 5. Services with no answer set
                    // get 0000|{}.
                    String answer = answers.containsKey(service) ? answers.get(service) : "0000|{}";
                    String code = answer.substring(0, 4);
                    // rspType is 0 only for 0000 and 1 otherwise. Example: 1200|{} gives rspType
                    // 1, rspCode 1200, the registered-number message as rspDesc and {} as the
                    // body; any other code gets rspDesc ok.
                    return new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"" + ("0000".equals(code) ? "0" : "1")
                            + "\",\"rspCode\":\"" + code + "\",\"rspDesc\":\"" + (code.equals("1200") ? "该手机号已注册" : "ok")
                            + "\"},\"body\":" + answer.substring(5) + "}}");
                } catch (Exception e) {
                    // Any failure, such as a body that is not the expected JSON, is answered with
                    // a 404.
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Drops the shared Cache instance so this test does not start with one set up by an
        // earlier test.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        // The trailing slash makes base + type a path under the server.
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        LoginDataStore.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls every 10 ms for up to 10 seconds until the service was asked, then idles the main
     * looper 100 times about 10 ms apart so the reply is handled. On a timeout it returns quietly,
     * and the caller's assert fails instead.
     */
    private void waitFor(String service) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!asked.containsKey(service) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Uses a fresh host each time and returns the intent the route started, or null if none was
     * started.
     */
    private static Intent route(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter(link).routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    private ProfileActivity openProfile() throws Exception {
        // The member id and login name are set first: the query sends the id, and the mobile row
        // is built from the login name.
        MemoryCache.Instance.setMemberId("m1");
        MemoryCache.Instance.setLoginName("13800000001");
        answers.put("QueryMemberInfo", "0000|{\"userName\":\"小林\",\"birthday\":\"1990-02-03\",\"memberGradeName\":\"金卡会员\","
                + "\"address\":\"苏州\"}");
        Intent intent = route("tctclient://account/profile");
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        ProfileActivity page = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        waitFor("QueryMemberInfo");
        return page;
    }

    private static String row(Activity page, int row) {
        return ((TextView) page.findViewById(row).findViewById(R.id.tv_personal_center_item_content)).getText().toString();
    }

    @Test
    public void profileShowsTheMemberFromTheBackEndAndSendsASexChange() throws Exception {
        ProfileActivity page = openProfile();
        assertEquals("m1", asked.get("QueryMemberInfo").getString("memberId"));
        assertEquals("1990-02-03", row(page, R.id.personal_center_birthday));
        assertEquals("苏州", row(page, R.id.personal_center_address));
        // The login name 13800000001 is shown with its middle four digits masked, as 138****0001.
        assertEquals("138****0001", row(page, R.id.personal_center_mobile));
        assertTrue(((TextView) page.findViewById(R.id.tv_personal_center_subtitle)).getText().toString().contains("金卡会员"));

        ((RadioButton) page.findViewById(R.id.rb_personal_center_man)).performClick();
        waitFor("UpdateUserInfo");
        assertEquals("M", asked.get("UpdateUserInfo").getString("sex"));
        // After the change, the cached profile records the sex as 0.
        assertEquals("0", new ProfileCacheHandler().load().sex);
    }

    @Test
    public void aSexChangeIsSentAfterTheSameSexIsShownAgain() throws Exception {
        MemoryCache.Instance.setMemberId("m1");
        MemoryCache.Instance.setLoginName("13800000001");
        answers.put("QueryMemberInfo", "0000|{\"sex\":\"0\"}");
        ActivityController<ProfileActivity> page = Robolectric.buildActivity(ProfileActivity.class,
                route("tctclient://account/profile")).setup();
        waitFor("QueryMemberInfo");
        // The first query's body is removed so the next waitFor waits for the query that pause and
        // resume send, not the one already seen.
        asked.remove("QueryMemberInfo");
        page.pause().resume();
        waitFor("QueryMemberInfo");

        ((RadioButton) page.get().findViewById(R.id.rb_personal_center_woman)).performClick();
        // After the profile is shown again with sex 0, picking the other button still sends the
        // change, here as W.
        waitFor("UpdateUserInfo");
        assertTrue(asked.containsKey("UpdateUserInfo"));
        assertEquals("W", asked.get("UpdateUserInfo").getString("sex"));
    }

    @Test
    public void theHeadPicturePageSendsANewNickname() throws Exception {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.fl_personal_center_pic).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // visible() attaches the window, and the looper idle lets the page fill in its nickname
        // field.
        MemberHeadPortraitActivity page = Robolectric.buildActivity(MemberHeadPortraitActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The nickname comes from the userName in the canned member answer.
        assertEquals("小林", ((EditText) page.findViewById(R.id.edit_modify_nick)).getText().toString());

        ((EditText) page.findViewById(R.id.edit_modify_nick)).setText("小王");
        page.findViewById(R.id.tv_save).performClick();
        waitFor("UpdateUserInfo");
        assertEquals("小王", asked.get("UpdateUserInfo").getString("userName"));
        // No new picture was chosen, so no headImgStr field is sent.
        assertFalse(asked.get("UpdateUserInfo").has("headImgStr"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved nickname is written to the cached profile as well.
        assertEquals("小王", new ProfileCacheHandler().load().nickName);
    }

    @Test
    public void bindMobileSendsTheCodeAndBindsTheNumber() throws Exception {
        MemoryCache.Instance.setMemberId("m1");
        Intent intent = route("tctclient://account/bindMobile");
        assertEquals(MobileBindActivity.class.getName(), intent.getComponent().getClassName());
        MobileBindActivity page = Robolectric.buildActivity(MobileBindActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_member_bind_mobile_input)).setText("13900000003");
        // Tapping send asks the back end for a bind code for the typed number.
        page.findViewById(R.id.tv_member_bind_mobile_code_send).performClick();
        waitFor("getbindmembermobilecode");
        assertEquals("13900000003", asked.get("getbindmembermobilecode").getString("mobile"));

        // The confirm answer is set before submitting; its responseString becomes the stored
        // password, as checked below.
        answers.put("confirmbindmembermobilecodewopwd", "0000|{\"responseString\":\"p9\"}");
        ((EditText) page.findViewById(R.id.et_member_bind_mobile_code_input)).setText("123456");
        page.findViewById(R.id.btn_member_bind_mobile_commit).performClick();
        waitFor("confirmbindmembermobilecodewopwd");
        JSONObject bind = asked.get("confirmbindmembermobilecodewopwd");
        assertEquals("123456", bind.getString("verifyCode"));
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("p9", LoginDataStore.getPassword());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRegisteredNumberIsNotBoundAndAVisitorGoesToLogin() throws Exception {
        MemoryCache.Instance.setMemberId("m1");
        // 1200 makes the dispatcher answer with a failure whose message the page shows as its
        // toast.
        answers.put("CheckMobileRegister", "1200|{}");
        MobileBindActivity page = Robolectric.buildActivity(MobileBindActivity.class,
                route("tctclient://account/bindMobile")).setup().get();
        ((EditText) page.findViewById(R.id.et_member_bind_mobile_input)).setText("13900000004");
        ((EditText) page.findViewById(R.id.et_member_bind_mobile_code_input)).setText("123456");
        page.findViewById(R.id.btn_member_bind_mobile_commit).performClick();
        waitFor("CheckMobileRegister");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // The refused check stops the page before it sends the bind request.
        assertFalse(asked.containsKey("confirmbindmembermobilecodewopwd"));

        // With no member id, the same route leads to the login page instead.
        MemoryCache.Instance.setMemberId(null);
        assertEquals(LoginActivity.class.getName(), route("tctclient://account/bindMobile").getComponent().getClassName());
    }
}
