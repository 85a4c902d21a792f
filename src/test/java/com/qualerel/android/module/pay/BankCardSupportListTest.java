/*
 * Serves the supported-bank list from an okhttp MockWebServer. Its dispatcher answers only
 * supportlistwithpy requests, each with the next response queued in answers, and records those
 * requests in requests. A test queues its reply, opens BankCardSupportListActivity by routing a
 * link, and reads the recorded request body. It then waits for the loading view to hide and reads
 * the list's rows or the error view. The isFrom=authIDCard link adds isXingYong 1 to the request
 * body; without it the field is absent.
 */
package com.qualerel.android.module.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.android.module.pay.bankcardnew.supportlist.BankCardSupportListActivity;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.TestGateway;
import com.qualerel.urlroute.URLBridge;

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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * payment/supportBankCardList: the banks that cards can be bound for, asked of the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardSupportListTest {
    private MockWebServer server;
    /** The answers queued for the bank list's requests, and those requests as they came. */
    private final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Only the bank list is answered: a stray request of the app's start must not take its answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // clone() reads a copy of the buffer, so the test can still read the recorded
                // request's body later.
                if (!request.getBody().clone().readUtf8().contains("\"serviceName\":\"supportlistwithpy\"")) {
                    // Any other service gets a 404, leaving the queued answer for the bank list.
                    return new MockResponse().setResponseCode(404);
                }
                requests.add(request);
                // take() blocks the server's thread until an answer is queued; both tests queue it
                // before opening the page.
                return answers.take();
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        // Each request type is appended to this server's base url.
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Wraps a body in the response header the app reads. rspType 0 with rspCode 0000 is the
     * success used below; rspType 1 with 0001 is the refusal.
     */
    private static String envelope(String type, String code, String desc, String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"" + type + "\",\"rspCode\":\"" + code + "\",\"rspDesc\":\""
                + desc + "\"},\"body\":" + body + "}}";
    }

    private BankCardSupportListActivity open(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter(link).routeFromContext(from);
        // Idles so the route's start is recorded before its intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(BankCardSupportListActivity.class, intent).setup().get();
    }

    private static void await(BankCardSupportListActivity page) throws InterruptedException {
        View loading = page.findViewById(R.id.loading_layout);
        long end = System.currentTimeMillis() + 10000;
        // Returns once the loading view is hidden or after 10 seconds, whichever comes first.
        while (loading.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static String row(ListView list, int position) {
        // Binds a row with no recycled view. The group title shows only on a group's first row, as
        // the expected strings show.
        View view = list.getAdapter().getView(position, null, list);
        View title = view.findViewById(R.id.group_title_container);
        // A shown group title becomes a "G:"-style prefix, then the bank name, a slash and the
        // card types.
        return (title.getVisibility() == View.VISIBLE ? ((TextView) view.findViewById(R.id.group_title)).getText() + ":" : "")
                + ((TextView) view.findViewById(R.id.bank_name)).getText() + "/"
                + ((TextView) view.findViewById(R.id.card_type)).getText();
    }

    @Test
    public void banksAreListedByGroupAndCreditCardsAskedForAfterIdCardAuth() throws Exception {
        answers.add(new MockResponse().setBody(envelope("0", "0000", "ok", "{\"supportBankList\":["
                + "{\"groupName\":\"G\",\"bankList\":[{\"pinYin\":\"G\",\"bankName\":\"工商银行\",\"isChuxu\":\"1\",\"isXinyong\":\"1\"},"
                + "{\"pinYin\":\"G\",\"bankName\":\"光大银行\",\"isChuxu\":\"1\",\"isXinyong\":\"0\"}]},"
                + "{\"groupName\":\"Z\",\"bankList\":[{\"pinYin\":\"Z\",\"bankName\":\"招商银行\",\"isXinyong\":\"1\"}]}]}")));

        BankCardSupportListActivity page = open("tctclient://payment/supportBankCardList?isFrom=authIDCard");
        // Waits up to 10 seconds for the request. Its body is read only here, after the dispatcher
        // read a clone.
        RecordedRequest request = requests.poll(10, TimeUnit.SECONDS);
        JSONObject body = new JSONObject(request.getBody().readUtf8()).getJSONObject("request");
        assertEquals("supportlistwithpy", body.getJSONObject("header").getString("serviceName"));
        assertEquals("1", body.getJSONObject("body").getString("isXingYong"));
        await(page);

        ListView list = page.findViewById(R.id.list_view);
        // Three rows: two banks in G and one in Z. The groups add no rows of their own.
        assertEquals(3, list.getAdapter().getCount());
        // isChuxu and isXinyong both 1 give both card types. isXinyong 0 gives the savings type
        // only, and a missing isChuxu gives the credit type only.
        assertEquals("G:工商银行/储蓄卡 | 信用卡", row(list, 0));
        assertEquals("光大银行/储蓄卡", row(list, 1));
        assertEquals("Z:招商银行/信用卡", row(list, 2));
    }

    @Test
    public void aRefusalShowsTheErrorView() throws Exception {
        // rspType 1 with a null body is the refusal.
        answers.add(new MockResponse().setBody(envelope("1", "0001", "服务繁忙", "null")));
        BankCardSupportListActivity page = open("tctclient://payment/supportBankCardList");
        // Without isFrom, the request body has no isXingYong field at all.
        assertEquals(false, new JSONObject(requests.poll(10, TimeUnit.SECONDS).getBody().readUtf8())
                .getJSONObject("request").getJSONObject("body").has("isXingYong"));
        await(page);
        // Once loading ends, the refusal must leave the error view shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.err_layout).getVisibility());
    }
}
