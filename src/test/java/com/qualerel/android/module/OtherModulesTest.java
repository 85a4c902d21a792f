/*
 * Opens the other modules' routes and components the way the app does. URLBridge is called from a
 * plain Activity, and the next activity it started, or null, is read back. setUp starts a fresh
 * MockWebServer, clears the static Cache instance, binds the test gateway and maps every service
 * type to the server. Back-end calls are therefore answered by whatever each test enqueues.
 * awaitRequests waits for the server to see a number of requests and then keeps idling the main
 * looper so the responses get handled. tearDown shuts the server down and resets the
 * HoverController singleton, whose view would otherwise outlive the test.
 */
package com.qualerel.android.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.android.R;
import com.qualerel.android.VivoCallback;
import com.qualerel.android.VivoWidgetAidlInterface;
import com.qualerel.android.module.arouse.HoverArouseView;
import com.qualerel.android.module.arouse.HoverController;
import com.qualerel.android.module.lockpattern.LockPatternController;
import com.qualerel.android.module.qrcode.CaptureActivity;
import com.qualerel.android.module.qrcode.QRCodeResultActivity;
import com.qualerel.android.module.qrcode.history.ScannerHistory;
import com.qualerel.android.module.recognition.activity.BankCardDistinguishActivity;
import com.qualerel.android.module.screenshot.ScreenShotProcessor;
import com.qualerel.android.module.screenshot.doodle.DoodleDialog;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.setting.entity.obj.SwitchObject;
import com.qualerel.android.module.video.UniversalVideoActivity;
import com.qualerel.android.module.virtualview.VirtualViewActivity;
import com.qualerel.android.module.vivo.MyVivoService;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;
import com.qualerel.vvupdate.PackageUpdater;
import com.qualerel.vvupdate.entity.obj.PackageInfo;
import com.qualerel.vvupdate.interfaces.UpdateCallback;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The routes and components of the other modules, opened as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherModulesTest {

    private MockWebServer server;
    /**
     * A bare Activity used as the context routes start from. Intents started from it are read
     * through its shadow.
     */
    private Activity page;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Drops the static cache instance an earlier test may have left, so cached values from
        // that test are not reused here.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        HoverController.getInstance().reset();
    }

    /**
     * Idles the main looper after routing so posted work runs. The result is null when the route
     * started no activity.
     */
    private Intent route(String link) {
        URLBridge.createOuterRouter(link).routeFromContext(page);
        idle();
        return shadowOf(page).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 10 seconds of real time until the server has seen count requests, and never
     * fails on timeout. It then idles the main looper 50 times with 10 ms sleeps, about half a
     * second, so responses delivered from other threads are processed.
     */
    private void awaitRequests(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (server.getRequestCount() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /**
     * Wraps a body in the success header the client expects: rspType "0", rspCode "0000".
     */
    private static String envelope(String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"ok\"},\"body\":" + body + "}}";
    }

    /**
     * Only direct children of the decor view are searched. A hover view nested deeper, or none at
     * all, gives null.
     */
    private static HoverArouseView hoverOf(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof HoverArouseView) {
                return (HoverArouseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void hoverShowsTheBackSchemeOfTheBackEndAndClearOrAnEmptyTitleRemovesIt() throws Exception {
        // The back end returns a back scheme, a title for the back label, and hideClose "1".
        server.enqueue(new MockResponse().setBody(envelope(
                "{\"backUrl\":\"otherapp://back\",\"title\":\"来源应用\",\"hideClose\":\"1\"}")));
        URLBridge.createInnerRouter("hover", "refresh").routeFromContext(page);
        // Starting the arouse with this scheme sends it to the back end. The assertion below
        // checks that the request body carries it.
        HoverController.getInstance().startArouse("tctclient://sfc/home");
        awaitRequests(1);
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getBody().readUtf8().contains("tctclient://sfc/home"));
        HoverArouseView hover = hoverOf(page);
        assertNotNull(hover);
        // The back label is the back-end title with a fixed prefix in front.
        assertEquals("返回来源应用", ((TextView) hover.findViewById(R.id.mod_hover_back)).getText().toString());
        // hideClose "1" hides the close button.
        assertEquals(View.GONE, hover.findViewById(R.id.mod_hover_close).getVisibility());

        // Tapping it goes back through the scheme's link; with nothing to open it the view stays.
        hover.findViewById(R.id.mod_hover_back).performClick();
        assertNotNull(hoverOf(page));

        // Clearing and then refreshing takes the view off the page.
        URLBridge.createInnerRouter("hover", "clear").routeFromContext(page);
        URLBridge.createInnerRouter("hover", "refresh").routeFromContext(page);
        idle();
        assertNull(hoverOf(page));

        // The same reply with an empty title shows no hover view at all.
        server.enqueue(new MockResponse().setBody(envelope("{\"backUrl\":\"otherapp://back\",\"title\":\"\"}")));
        HoverController.getInstance().startArouse("tctclient://x/y");
        awaitRequests(2);
        assertNull(hoverOf(page));
    }

    @Test
    public void scoreDialogSendsTheUnhappyUserToTheFeedbackPage() {
        // The label query parameter is passed along with the score route, which opens the dialog.
        route("tctclient://common/score?label=a_1005");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The tv_bad button closes the dialog and opens WebViewActivity for feedback.
        dialog.findViewById(R.id.tv_bad).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void updateDownloadedThroughTheDownloadRouteIsHandedToTheInstaller() throws Exception {
        MockWebServer files = new MockWebServer();
        files.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A file server's byte ranges ("bytes=4-" or "bytes=4-9", ends inclusive) of a 2048-byte file.
                String[] bounds = request.getHeader("Range").substring("bytes=".length()).split("-", -1);
                // split with limit -1 keeps the empty string after a trailing dash. For
                // "bytes=4-", bounds is ["4", ""], so end becomes 2047, the body is 2047 - 4 + 1 =
                // 2044 zero bytes, and the Content-Range is "bytes 4-2047/2048". "bytes=0-" gives
                // the whole 2048 bytes.
                int start = Integer.parseInt(bounds[0]);
                int end = bounds[1].isEmpty() ? 2047 : Integer.parseInt(bounds[1]);
                return new MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes " + start + "-" + end + "/2048")
                        .setBody(new Buffer().write(new byte[end - start + 1]));
            }
        });
        files.start(InetAddress.getLoopbackAddress(), 0);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The download route reads one JSON string under loaderInfo with the source URL, the
        // target file name and the directory to write into.
        JSONObject info = new JSONObject().put("url", files.url("/app.apk").toString())
                .put("fileName", "app.apk").put("directory", dir.getAbsolutePath());
        Bundle extras = new Bundle();
        extras.putString("loaderInfo", info.toString());
        // A copy-on-write list lets the loop below iterate over the events while more may still be
        // added.
        final List<JSONObject> events = new CopyOnWriteArrayList<>();
        URLBridge.createInnerRouter("download", "start").putExtras(extras).setCallback(new Callback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    events.add(new JSONObject(response));
                } catch (Exception e) {
                    // An unparsable event is turned into an AssertionError so the test fails
                    // rather than losing it.
                    throw new AssertionError(e);
                }
            }
        }).routeFromContext(page);
        long end = System.currentTimeMillis() + 10000;
        String path = null;
        // Polls for up to 10 seconds for an event with status 2 and takes its path. The assertions
        // below fail if none arrives.
        while (path == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
            for (JSONObject event : events) {
                if (event.optInt("status") == 2) {
                    path = event.optString("path");
                }
            }
        }
        files.shutdown();
        assertNotNull(path);
        // A length of 2048 means the ranged responses were put together into the whole file.
        assertEquals(2048, new File(path).length());

        // The installer is opened with ACTION_VIEW, the APK MIME type and a content URI for the
        // file, not a file URI.
        Intent install = install(path);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());

        // A file that the provider does not share ends with the install error.
        assertNull(install("/nowhere/app.apk"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.homepage_upgrade_install_error),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends the file path through the install route and returns the activity it started, or null
     * if none.
     */
    private Intent install(String path) {
        Bundle extras = new Bundle();
        extras.putString("filePath", path);
        URLBridge.createInnerRouter("app", "install").putExtras(extras).routeFromContext(page);
        idle();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void arouseOpensWhiteListedAppsOrElseTheWebPageAndCountsTheClick() throws Exception {
        // An empty 200 answers the click-tracking request.
        server.enqueue(new MockResponse());
        // The first link's scheme is opened directly as the intent's data, and its clickUrls
        // address is requested once.
        Intent app = route("tctclient://common/arouse?schemeUrl=" + Uri.encode("bilibili://video/1")
                + "&clickUrls=" + Uri.encode(server.url("/click?ad=1").toString()) + "&posId=p1&adId=a1");
        assertEquals("bilibili://video/1", app.getDataString());
        assertEquals("/click?ad=1", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());

        // A scheme the route does not open itself falls back to its redirectUrl, shown in
        // WebViewActivity.
        Intent web = route("tctclient://common/arouse?schemeUrl=" + Uri.encode("unknownapp://x")
                + "&redirectUrl=" + Uri.encode("https://m.example.com/ad"));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void videoRoutesOpenTheUniversalPlayerOnlyWithAnAddress() throws Exception {
        // Reaches the private dynamic settings object by reflection and replaces its switch list
        // with one whose supportExoplayer is "0". The video route then takes the
        // UniversalVideoActivity path.
        Field dynamic = SettingUtil.class.getDeclaredField("configDynamic");
        dynamic.setAccessible(true);
        Object config = dynamic.get(SettingUtil.getInstance());
        Field switches = config.getClass().getDeclaredField("switchList");
        SwitchObject exoOff = new SwitchObject();
        exoOff.supportExoplayer = "0";
        switches.set(config, exoOff);
        try {
            // Without key_video_url the route starts nothing.
            assertNull(route("tctclient://video/startVideo"));
            Intent video = route("tctclient://video/startVideo?key_video_url=" + Uri.encode("https://v.example.com/a.mp4")
                    + "&key_video_title=Title");
            assertEquals(UniversalVideoActivity.class.getName(), video.getComponent().getClassName());
            UniversalVideoActivity player = Robolectric.buildActivity(UniversalVideoActivity.class, video).setup().get();
            // The player stays open and builds its control view once it has an address.
            assertFalse(player.isFinishing());
            assertNotNull(player.videoControlView);
        } finally {
            // Puts the switch list back to null even if an assertion failed, so later tests read
            // the settings untouched.
            switches.set(config, null);
        }
    }

    @Test
    public void dynamicPageAndFeedbackOpenTheirPages() {
        // The title query parameter is copied into the intent's "title" extra, and req is passed
        // as URL-encoded JSON.
        Intent dynamicPage = route("tctclient://tcdynamic/page?title=T&req=" + Uri.encode("{\"projectId\":\"p1\"}"));
        assertEquals(VirtualViewActivity.class.getName(), dynamicPage.getComponent().getClassName());
        assertEquals("T", dynamicPage.getStringExtra("title"));

        Intent feedback = route("tctclient://member/feedback");
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
    }

    @Test
    public void dynamicPageOpensWithoutAJsonRequestAndLoadsWithoutParams() throws Exception {
        // A req that is not JSON, or no req at all, still gives a page that does not finish at
        // once.
        Intent bad = route("tctclient://tcdynamic/page?title=T&req=notjson");
        assertFalse(Robolectric.buildActivity(VirtualViewActivity.class, bad).setup().get().isFinishing());
        Intent none = route("tctclient://tcdynamic/page?title=T");
        assertFalse(Robolectric.buildActivity(VirtualViewActivity.class, none).setup().get().isFinishing());

        Intent noParams = route("tctclient://tcdynamic/page?title=T&req="
                + Uri.encode("{\"projectId\":\"p1\",\"serviceName\":\"getpage\",\"reqUrl\":\"vv\"}"));
        VirtualViewActivity dynamic = Robolectric.buildActivity(VirtualViewActivity.class, noParams).setup().get();
        // The template package is ready, so the page asks the back end for its data.
        Field callback = PackageUpdater.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((UpdateCallback) callback.get(dynamic.mPackageUpdater)).success(new PackageInfo("", "0", "p1"));
        awaitRequests(1);
        // With serviceName and reqUrl but no params, exactly one data request is sent.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void smsShareOpensTheMessageApp() {
        // Consent is given for this test only and reset at its end.
        HeGuiService.agreePrivacy();
        ResolveInfo smsApp = new ResolveInfo();
        smsApp.activityInfo = new ActivityInfo();
        smsApp.activityInfo.packageName = "sms.app";
        smsApp.activityInfo.name = "sms.app.Compose";
        // Registers an activity that resolves ACTION_SENDTO with an "smsto:" URI, so the share has
        // a message app to open.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), smsApp);
        Bundle extras = new Bundle();
        extras.putString("title", "t");
        extras.putString("text", "看看这个");
        URLBridge.createInnerRouter("share", "sms").putExtras(extras).routeFromContext(page);
        idle();
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The shared text must appear inside the sms_body extra.
        assertTrue(sms.getStringExtra("sms_body").contains("看看这个"));
        HeGuiService.resetPrivacyState();
    }

    @Test
    public void loginBroadcastLocksThePatternAgain() {
        // The lock is marked unlocked first, so the assertion shows the broadcast itself reset it.
        LockPatternController.instance.unlocked = true;
        // The broadcast is limited to the app's own package.
        Intent login = new Intent("action.account.login").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(login);
        idle();
        assertFalse(LockPatternController.instance.unlocked);
    }

    @Test
    public void vivoWidgetGetsTheClientInfoAndItsUpdates() throws Exception {
        MyVivoService service = Robolectric.setupService(MyVivoService.class);
        // onBind is called directly, and asInterface on this local binder hands back the service's
        // own implementation.
        IBinder binder = service.onBind(new Intent());
        VivoWidgetAidlInterface widget = VivoWidgetAidlInterface.Stub.asInterface(binder);
        // getClientInfo returns a JSON string that must hold at least "lon" and "version".
        JSONObject info = new JSONObject(widget.getClientInfo(true));
        assertTrue(info.has("lon"));
        assertTrue(info.has("version"));

        final int[] updates = {0};
        VivoCallback callback = new VivoCallback.Stub() {
            @Override
            public void update() {
                updates[0]++;
            }
        };
        // The listener is registered for the first updateVivo and removed before the second, so
        // exactly one update is counted.
        widget.registListener(callback);
        MyVivoService.updateVivo();
        widget.unRegistListener(callback);
        MyVivoService.updateVivo();
        assertEquals(1, updates[0]);
    }

    @Test
    public void vivoWidgetGetsUpdatesFromARecreatedService() throws Exception {
        // A service instance is created and destroyed first. Listeners registered on the new
        // instance must still get updates after that.
        Robolectric.buildService(MyVivoService.class).create().destroy();
        MyVivoService service = Robolectric.setupService(MyVivoService.class);
        VivoWidgetAidlInterface widget = VivoWidgetAidlInterface.Stub.asInterface(service.onBind(new Intent()));
        final int[] updates = {0};
        widget.registListener(new VivoCallback.Stub() {
            @Override
            public void update() {
                updates[0]++;
            }
        });
        MyVivoService.updateVivo();
        assertEquals(1, updates[0]);
    }

    @Test
    public void qrCodeScanOpensTheScannerAndShowsWhatTheCodeHolds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        HeGuiService.agreePrivacy();
        // A QRCodeResultActivity serves as the context the route starts from.
        Activity base = Robolectric.buildActivity(QRCodeResultActivity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://qrCode/main?pageTitle=Scan").routeFromContext(base);
        idle();
        // Consent is reset right after routing, since only the route needs it.
        HeGuiService.resetPrivacyState();
        Intent capture = shadowOf(base).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());

        // The scanner's decoder hands the decoded text to the page: plain text is shown on the result
        // page and kept in the scan history.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        // The history size is read first so the check below holds whatever earlier scans stored.
        int before = ScannerHistory.getInstance(scanner).getSize();
        // Passes decoded plain text straight to the scanner's success handler, as its decoder
        // does.
        scanner.onDecodeSuccess(new Result("hello qr", null, null, BarcodeFormat.QR_CODE), null, 1f);
        Intent result = shadowOf(scanner).getNextStartedActivity();
        assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("hello qr", result.getStringExtra("qr_result"));
        assertEquals(before + 1, ScannerHistory.getInstance(scanner).getSize());
    }

    @Test
    public void qrCodeScanWithAWordAsJumpCodeStillOpensTheScanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        HeGuiService.agreePrivacy();
        Activity base = Robolectric.buildActivity(QRCodeResultActivity.class).setup().get();
        // A word such as "scan" as bridgeJumpCode does not stop the route from opening the
        // scanner.
        URLBridge.createOuterRouter("tctclient://qrCode/main?bridgeJumpCode=scan").routeFromContext(base);
        idle();
        HeGuiService.resetPrivacyState();
        assertEquals(CaptureActivity.class.getName(), shadowOf(base).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenshotEditOpensTheDoodleEditorOnAPlainPageWithStorageGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Posts the processor's work on the main looper, which idle() then runs.
        ScreenShotProcessor processor = new ScreenShotProcessor(page, new Handler(Looper.getMainLooper()));
        // A temp file named with a Screenshot_ prefix is handed over as the new screenshot, which
        // brings up the screenshot dialog.
        processor.handleScreenShot(File.createTempFile("Screenshot_", ".png").getAbsolutePath());
        idle();
        // The edit button closes that dialog and opens a DoodleDialog.
        processor.getScreenShotDialog().findViewById(R.id.tv_edit).performClick();
        idle();
        assertFalse(processor.getScreenShotDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DoodleDialog);
    }

    @Test
    public void bankCardRecognitionNeedsTheCameraPermissionAndACamera() {
        // Without the camera permission the route starts nothing.
        assertNull(route("tctclient://recognition/bankCard"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Intent scan = route("tctclient://recognition/bankCard");
        assertEquals(BankCardDistinguishActivity.class.getName(), scan.getComponent().getClassName());
        BankCardDistinguishActivity page = Robolectric.buildActivity(BankCardDistinguishActivity.class, scan).setup().get();
        // With the permission the page opens, but with no camera available it finishes at once and
        // shows the no-camera toast.
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.recognition_no_camera), ShadowToast.getTextOfLatestToast());
    }
}
