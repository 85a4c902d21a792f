/*
 * Drives two native bridges the way a page's script does. Each test opens WebViewActivity on a
 * fixed URL and looks up the bridge object registered under a script name. It then calls a method
 * reflectively with a URL-encoded JSON envelope and reads the ntvCB callback the page evaluates
 * afterwards. Activities the bridge starts for a result are taken from the shadow, built or stood
 * up by the test, and their results are handed back with receiveResult. Network calls go to a
 * local MockWebServer, which serves its queued answers in the order the requests arrive.
 */
package com.qualerel.android.module.webapp.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;

import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.TravelerConfig;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.SelectInfo;
import com.qualerel.android.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.entity.user.params.BusinessTravelExtendCBObject;
import com.qualerel.android.project.visa.proposer.VisaProposerActivity;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.recognition.ScanFaceActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * _tc_ntv_project.open_face_recognition (the face scan page on the recognition library's flow)
 * and _tc_ntv_user.pick_business_common_travelers (a project's traveler list opened by name),
 * called as a page's script calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAndBusinessTravelerBridgesTest {

    /**
     * The local back end; its queued answers are consumed one per request, in order.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Privacy consent is granted before anything runs, and tearDown resets it so later tests
        // start without it.
        HeGuiService.agreePrivacy();
        server = new MockWebServer();
        // Port 0 lets the system pick a free port on the loopback address; base below reads that
        // port back.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Dropping the shared cache instance makes each test start from an empty cache rather than
        // one left by an earlier test.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Every request type is sent to base plus its type name, so all back-end calls land on the
        // mock server.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        HeGuiService.resetPrivacyState();
        server.shutdown();
    }

    /**
     * The fromTools extra and URL are the same in every test; the looper is idled once so the
     * page's setup work has run before a bridge is called.
     */
    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://m.travel.example/sfc/home");
        intent.putExtra("fromTools", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void invoke(WebViewActivity page, String project, String function, String param) throws Exception {
        // getJavascriptInterface returns the object the page registered under that script name,
        // and the bridge method is then found by name with a single String parameter, as a script
        // would reach it.
        Object object = shadowOf(page.getWebView().getWebView(page)).getJavascriptInterface(project);
        // The envelope carries the callback's plugin name p and tag name c, with param spliced in
        // as raw JSON, so param must already be valid JSON text.
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":" + param + "}";
        object.getClass().getMethod(function, String.class).invoke(object, URLEncoder.encode(json, "UTF-8"));
        // Idling runs whatever the bridge posted to the main thread, such as starting an activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The param of the page's next ntvCB after the script "before", or null when none comes. */
    private static JSONObject answer(WebViewActivity page, String before) throws Exception {
        ShadowWebView web = shadowOf(page.getWebView().getWebView(page));
        // Polls for up to 3 s, advancing the looper 50 ms and sleeping 10 ms of real time per turn
        // so that network threads can post their results back.
        long end = System.currentTimeMillis() + 3000;
        // The scripts are compared by reference, so any newly evaluated script ends the wait, even
        // one whose text matches before.
        while (web.getLastEvaluatedJavascript() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        String script = web.getLastEvaluatedJavascript();
        // The callback's argument sits between ntvCB(" (7 characters) and the last "); for example
        // ntvCB("%7B%22param%22%3A%7B%7D%7D") decodes to {"param":{}}, and the param object is
        // returned.
        return script == before ? null : new JSONObject(URLDecoder.decode(
                script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")")), "UTF-8")).getJSONObject("param");
    }

    /** Opens the face scan from the page, lets the scan run, and returns what the page gets back. */
    private JSONObject scanFace() throws Exception {
        // Camera permission is granted up front so the bridge does not stop at a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebViewActivity page = open();
        invoke(page, "_tc_ntv_project", "open_face_recognition", "{\"tagname\":\"t\"}");
        // Robolectric records the started activity instead of launching it, so the test builds
        // ScanFaceActivity itself from the captured intent.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ScanFaceActivity.class.getName(), started.intent.getComponent().getClassName());
        ScanFaceActivity scan = Robolectric.buildActivity(ScanFaceActivity.class, started.intent).setup().get();
        // The scan runs on its own, so this waits up to 30 s of real time for it to finish, idling
        // the looper every 5 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!scan.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The page's last script is taken before the result is delivered, so answer waits for the
        // callback caused by this result and not an older one.
        String before = shadowOf(page.getWebView().getWebView(page)).getLastEvaluatedJavascript();
        shadowOf(page).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // CBData arrives as a JSON string inside param and is parsed a second time.
        return new JSONObject(answer(page, before).getString("CBData"));
    }

    /**
     * Wraps a body in the response, header and body shape, with the same header fields in every
     * answer queued here.
     */
    private static String envelope(String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"\"},\"body\":" + body + "}}";
    }

    @Test
    public void faceScanWithoutAFrontCameraAnswersThePreCheckRefusal() throws Exception {
        // Only the token answer is queued, and no camera is registered, so the scan's check is
        // expected to refuse before any image is taken.
        server.enqueue(new MockResponse().setBody(envelope("{\"bizToken\":\"tok-1\"}")));
        JSONObject data = scanFace();
        assertEquals("0002", data.getString("status"));
        assertEquals("初始化失败", data.getString("message"));
        assertFalse(data.has("faceImgBase64"));
    }

    @Test
    public void verifiedFaceAnswersItsBestImage() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registering camera 0 as front-facing lets the scan get past its camera check.
        ShadowCamera.addCameraInfo(0, front);
        String image = Base64.encodeToString("face".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        server.enqueue(new MockResponse().setBody(envelope("{\"bizToken\":\"tok-1\"}")));
        // The second answer is expected to be the verification result, and its imageBest comes
        // back to the page as faceImgBase64.
        server.enqueue(new MockResponse().setBody(envelope("{\"imageBest\":\"" + image + "\"}")));
        JSONObject data = scanFace();
        assertEquals("0000", data.getString("status"));
        assertEquals(image, data.getString("faceImgBase64"));
    }

    @Test
    public void businessTravelersOpenTheProjectListAndAnswerTheChoice() throws Exception {
        WebViewActivity page = open();
        // The page sends cTypes 2 then 1, a max of 1 and a min of 2, and the type name 成人, which
        // the assertions below trace into the traveler config.
        invoke(page, "_tc_ntv_user", "pick_business_common_travelers", "{\"projectTag\":\"qianzheng\",\"cTypes\":[\"2\",\"1\"],"
                + "\"maxSelectCount\":\"1\",\"minSelectCount\":\"2\",\"travelerTypeName\":\"成人\",\"isDynamic\":\"true\","
                + "\"editorLinkInfo\":{\"linkText\":\"须知\"},\"travelers\":[{\"chineseName\":\"李四\",\"isChild\":\"1\"}]}");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(VisaProposerActivity.class.getName(), started.intent.getComponent().getClassName());
        TravelerConfig config = (TravelerConfig) started.intent.getSerializableExtra("travelerConfig");
        // With maxSelectCount 1 and minSelectCount 2 in the param, the config is expected to allow
        // 2.
        assertEquals(2, config.maxSelectCount);
        // The page title is expected to be 选择 followed by the given type name.
        assertEquals("选择成人", config.pageTitle);
        // The second cType, 1, is expected to map to ID_CARD.
        assertEquals(IdentificationType.ID_CARD, config.identificationTypes.get(1));
        assertEquals("com.qualerel.android.project.visa.proposer.VisaProposerEditActivity", config.editActivityClassName);
        assertTrue(((BusinessTravelExtendCBObject) started.intent.getSerializableExtra("h5ExtendTravelConfig")).isDynamic);
        ArrayList<SelectTraveler> given = (ArrayList<SelectTraveler>) started.intent.getSerializableExtra("listSelectTravelers");
        // The given traveler, sent with isChild 1, is expected to arrive with isMobile set on its
        // selectInfo.
        assertTrue(given.get(0).selectInfo.isMobile);

        SelectTraveler chosen = new SelectTraveler();
        chosen.travelerInfo = new Traveler();
        chosen.travelerInfo.chineseName = "张三";
        chosen.travelerInfo.certList = new ArrayList<>();
        chosen.selectInfo = new SelectInfo();
        chosen.selectInfo.identification = new Identification();
        chosen.selectInfo.identification.certType = "1";
        chosen.selectInfo.identification.certNo = "110101199003070011";
        ArrayList<SelectTraveler> chosenList = new ArrayList<>();
        chosenList.add(chosen);
        String before = shadowOf(page.getWebView().getWebView(page)).getLastEvaluatedJavascript();
        shadowOf(page).receiveResult(started.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("selectTravelers", chosenList));
        JSONObject traveler = new JSONObject(answer(page, before).getString("CBData")).getJSONArray("travelers").getJSONObject(0);
        assertEquals("张三", traveler.getString("chineseName"));
        assertEquals("110101199003070011", traveler.getString("certNo"));
        // The chosen traveler had an empty certList, which is expected to be left out of the
        // answer, while its identification's certNo is copied to the top level.
        assertFalse(traveler.has("certList"));
    }

    @Test
    public void businessTravelersOfAProjectWithoutItsPageOrOfAnUnknownOne() throws Exception {
        WebViewActivity page = open();
        String before = shadowOf(page.getWebView().getWebView(page)).getLastEvaluatedJavascript();
        // The vacation project's list is not in the app: the page hears of the failure.
        invoke(page, "_tc_ntv_user", "pick_business_common_travelers", "{\"projectTag\":\"chujing\",\"editorLinkInfo\":{}}");
        // The vacation project's missing page is reported through hyResponse with rspCode 0.
        assertEquals("0", new JSONObject(answer(page, before).getString("CBData")).getJSONObject("hyResponse").getString("rspCode"));
        before = shadowOf(page.getWebView().getWebView(page)).getLastEvaluatedJavascript();
        // An unknown project opens nothing and is not answered.
        invoke(page, "_tc_ntv_user", "pick_business_common_travelers", "{\"projectTag\":\"other\"}");
        // With no answer expected, answer spends its full 3 s wait and returns null.
        assertNull(answer(page, before));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
