/*
 * Checks that opening TCELFlutterBoostActivity with a command in the clipboard leads, through a
 * keyrecommend lookup, to BombScreenActivity showing the product from the answer. It also checks
 * that unknown commands or plain text start nothing. A MockWebServer on the loopback address
 * serves every gateway call. keyrecommend requests record their key and get commandAnswer;
 * everything else gets a no-data envelope. openHomeWithClipboard puts the text on the clipboard,
 * builds the home activity and advances the main looper's clock until the home starts another
 * activity.
 */
package com.qualerel.android.module.bombscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.android.R;
import com.qualerel.android.module.homepage.view.dialog.HomeDialogController;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.velralio.android.flutter.TCELFlutterBoostActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The home page (the Flutter home, which the app's MainPageLifecycleCallback drives with
 * MainPageLogic) reads a command from the clipboard and shows the bomb screen the back end gives for it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBombScreenTest {

    private MockWebServer server;
    /** The answer to the command lookup; the home page's other services find nothing. */
    private volatile String commandAnswer;
    /**
     * Keys of every keyrecommend request, in arrival order. It is copy-on-write because
     * MockWebServer's dispatcher thread adds to it while the test thread reads it. It is never
     * cleared within a test.
     */
    private final java.util.List<String> keys = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    JSONObject req = new JSONObject(request.getBody().readUtf8()).getJSONObject("request");
                    if ("keyrecommend".equals(req.getJSONObject("header").getString("serviceName"))) {
                        keys.add(req.getJSONObject("body").getString("key"));
                        return new MockResponse().setBody(commandAnswer);
                    }
                } catch (Exception e) {
                    // not a gateway request
                }
                return new MockResponse().setBody(envelope("1", "0001", "无数据", "{}"));
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Resets the static Cache.instance so this test does not begin with a cache object built
        // earlier in the same JVM.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        HeGuiService.agreePrivacy();
        HomeDialogController.INSTANCE.reset();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the gateway reply text: response.header with rspType, rspCode and rspDesc, then the
     * body inserted raw, so body must already be valid JSON. For example,
     * envelope("1","0001","无数据","{}") is the default no-data reply.
     */
    private static String envelope(String type, String code, String desc, String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"" + type + "\",\"rspCode\":\"" + code
                + "\",\"rspDesc\":\"" + desc + "\"},\"body\":" + body + "}}";
    }

    /** Opens the home page with the text in the clipboard and returns the next page it starts. */
    private Intent openHomeWithClipboard(String text) throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        TCELFlutterBoostActivity home = Robolectric.buildActivity(TCELFlutterBoostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Intent next = null;
        // After the initial 900 ms, each step advances the looper clock 100 ms, for at most 150
        // steps. The home therefore gets 15.9 s of looper time to start its next page, and null is
        // returned if it starts none.
        for (int i = 0; i < 150 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            next = shadowOf(home).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void commandInTheClipboardShowsItsProductBombScreen() throws Exception {
        // extendCode is a JSON string inside the body, so the product's quotes are escaped twice:
        // once for the Java literal and once for the outer JSON.
        String product = "{\\\"title\\\":\\\"西湖一日游\\\",\\\"price\\\":\\\"99\\\",\\\"theme\\\":\\\"今日特惠\\\",\\\"jumpUrl\\\":\\\"tctclient://web/main\\\"}";
        commandAnswer = envelope("0", "0000", "ok",
                "{\"type\":\"2\",\"form\":\"1\",\"key\":\"$TCab12ID$\",\"extendCode\":\"" + product + "\"}");
        // The assertion below checks that only the token, without the surrounding words, reached
        // keyrecommend.
        Intent bomb = openHomeWithClipboard("打开看看 $TCab12ID$ 吧");

        assertEquals(java.util.Collections.singletonList("$TCab12ID$"), keys);
        assertEquals(BombScreenActivity.class.getName(), bomb.getComponent().getClassName());
        // The bomb screen is built from the captured intent, so it receives the extras the home
        // attached. Its title and theme must match the title and theme fields of extendCode.
        BombScreenActivity page = Robolectric.buildActivity(BombScreenActivity.class, bomb).setup().get();
        assertEquals("西湖一日游", ((TextView) page.findViewById(R.id.tv_home_recommend_title)).getText().toString());
        assertEquals("今日特惠", ((TextView) page.findViewById(R.id.tv_home_recommend_theme)).getText().toString());
    }

    @Test
    public void unknownCommandOrPlainTextShowsNoBombScreen() throws Exception {
        // A refused lookup (code 0001) starts no page, yet the token was still sent once.
        commandAnswer = envelope("1", "0001", "口令不存在", "{}");
        assertNull(openHomeWithClipboard("$TCzzID$"));
        assertEquals(java.util.Collections.singletonList("$TCzzID$"), keys);

        // Text without a command is never sent.
        assertNull(openHomeWithClipboard("明天见"));
        // keys is not cleared between the two opens, so a count of one means the second open made
        // no lookup.
        assertEquals(1, keys.size());
    }
}
