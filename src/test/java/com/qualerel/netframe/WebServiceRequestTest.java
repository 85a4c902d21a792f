/*
 * Runs gateway requests end to end against a MockWebServer on the loopback address. setUp starts
 * the server, binds the shared chain config through TestGateway and points the URL controller at
 * the server, so each service action becomes a path on it. Each test queues replies in answers,
 * and the dispatcher hands them out one per request under /member/, recording each request and
 * counting it as it comes. send builds a Requester for a Param and a Query, sends it through a
 * foreground wrapper and blocks in Recorder.await until a callback fires. The tests cover a cache
 * hit, a business error, HTTP and parse failures, cancellation and the Flow form.
 */
package com.qualerel.netframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerel.cache.Cache;
import com.qualerel.kotlinextensions.taskwrapper.TaskWrapperKtxKt;
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.exception.NetworkException;
import com.qualerel.netframe.exception.ParseException;
import com.qualerel.netframe.serv.gateway.IParameter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Requests to the back end through WebService, the wrappers and the engine, against a local server
 * that the URL controller points at.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceRequestTest {

    /**
     * Each constant gives an action, which the URL controller appends to the server's base, a
     * service name that the request header and RequestInfo must carry, and cache options. CACHED
     * sends to /member/getinfo with CACHE; PLAIN sends to /member/update with NO_CACHE.
     */
    enum Param implements IParameter {
        CACHED("member/getinfo", "getinfo", CacheOptions.CACHE),
        PLAIN("member/update", "update", CacheOptions.NO_CACHE);

        final String action, serviceName;
        final CacheOptions options;

        Param(String action, String serviceName, CacheOptions options) {
            this.action = action;
            this.serviceName = serviceName;
            this.options = options;
        }

        public String action() { return action; }

        public String serviceName() { return serviceName; }

        public CacheOptions cacheOptions() { return options; }
    }

    /**
     * Request body. Its city field shows up as request.body.city in the JSON sent, as the first
     * test checks.
     */
    public static class Query {
        public String city;

        Query(String city) { this.city = city; }
    }

    /**
     * Response type that the envelope body's name and count fields are parsed into.
     */
    public static class Member {
        public String name;
        public int count;
    }

    /**
     * Each of the four callbacks sets event, keeps its arguments and counts the latch down. A
     * request is expected to end in exactly one of them. A second call would overwrite event, but
     * the latch stays at zero because countDown at zero does nothing.
     */
    static class Recorder extends IRequestCallback {
        final CountDownLatch done = new CountDownLatch(1);
        String event;
        JsonResponse json;
        ErrorInfo error;
        CancelInfo cancel;
        RequestInfo info;

        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            event = "success"; json = jsonResponse; info = requestInfo; done.countDown();
        }

        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            event = "bizError"; json = jsonResponse; info = requestInfo; done.countDown();
        }

        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            event = "error"; error = errorInfo; info = requestInfo; done.countDown();
        }

        public void onCanceled(CancelInfo cancelInfo) {
            event = "canceled"; cancel = cancelInfo; done.countDown();
        }

        /**
         * Loops until the latch opens or 10 s pass, running the looper and then waiting 10 ms on
         * each pass. If nothing arrives in time, the assert below fails the test instead of
         * hanging it.
         */
        Recorder await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // Results are posted to the main looper, which the test runs by hand.
            while (done.getCount() > 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(10, TimeUnit.MILLISECONDS);
            }
            assertEquals(0, done.getCount());
            return this;
        }
    }

    private MockWebServer server;
    /** The answers queued for this test's own requests, and those requests as they came. */
    private final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
    /**
     * Counts only /member/ requests. The cache test expects it to stay at 1 when an answer comes
     * from the cache, and the business-error test expects 2 when the second send reaches the
     * server.
     */
    private final AtomicInteger requestCount = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Only this test's services are answered: a stray app request must not take their answers.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Other paths get a 404 without taking anything from answers.
                if (!request.getPath().startsWith("/member/")) {
                    return new MockResponse().setResponseCode(404);
                }
                requests.add(request);
                requestCount.incrementAndGet();
                // take blocks the server's handler until the test queues an answer. A request with
                // no queued answer therefore waits instead of failing.
                return answers.take();
            }
        });
        // Port 0 lets the system pick a free port, which the base address below reads back with
        // getPort.
        server.start(InetAddress.getLoopbackAddress(), 0);
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        // The back end's base address is this setting, pointed at the local server.
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the response JSON. The header holds rspType, rspCode and an rspDesc of "desc-" plus
     * the code, and body is inserted as raw JSON. For example, envelope("1", "0001", "null")
     * yields type 1, code 0001, rspDesc desc-0001 and a null body. The tests treat type 0 with
     * code 0000 as success and type 1 as a business error.
     */
    private static String envelope(String type, String code, String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"" + type + "\",\"rspCode\":\"" + code
                + "\",\"rspDesc\":\"desc-" + code + "\"},\"body\":" + body + "}}";
    }

    /**
     * Checks that the id the wrapper returns is the requester's own id, then waits on the calling
     * thread for the outcome.
     */
    private static Recorder send(Param param, Query query) throws InterruptedException {
        Recorder recorder = new Recorder();
        Requester requester = RequesterFactory.createWithResponseType(new WebService(param), query, Member.class);
        String id = WrapperFactory.createForegroundWrapper().sendRequest(requester, recorder);
        assertEquals(requester.getRequestId(), id);
        return recorder.await();
    }

    @Test
    public void gatewayRequestIsSentParsedAndThenServedFromCache() throws Exception {
        answers.add(new MockResponse().setBody(envelope("0", "0000", "{\"name\":\"hotel\",\"count\":3}")));
        // A city made unique with nanoTime keeps the body distinct, so no cached answer for an
        // equal body can serve the first send.
        Query query = new Query("city-" + System.nanoTime());

        Recorder first = send(Param.CACHED, query);
        assertEquals("success", first.event);
        Member member = (Member) first.json.getPreParseResponseBody();
        assertEquals("hotel", member.name);
        assertEquals(3, member.count);
        // The body is read twice: once already parsed, and once parsed again on demand into
        // Member.
        assertEquals(3, first.json.getResponseBody(Member.class).count);
        assertEquals("getinfo", first.info.getServiceName());

        // The dispatcher records the request before taking its answer, so it is already queued by
        // the time the callback has run.
        RecordedRequest sent = requests.take();
        assertEquals("POST", sent.getMethod());
        assertEquals("/member/getinfo", sent.getPath());
        JSONObject json = new JSONObject(sent.getBody().readUtf8());
        assertEquals("getinfo", json.getJSONObject("request").getJSONObject("header").getString("serviceName"));
        // The account id comes from the account that TestGateway sets, and deviceId comes from its
        // client-info header factory.
        assertEquals("account-id", json.getJSONObject("request").getJSONObject("header").getString("accountID"));
        assertEquals(query.city, json.getJSONObject("request").getJSONObject("body").getString("city"));
        assertEquals("d1", json.getJSONObject("clientInfo").getString("deviceId"));

        // The same body again is answered from the cache; the server sees no second request.
        Recorder second = send(Param.CACHED, query);
        assertEquals("success", second.event);
        assertEquals("hotel", ((Member) second.json.getPreParseResponseBody()).name);
        // Only one answer was queued. A second network request would block in take, so the success
        // must have come from the cache.
        assertEquals(1, requestCount.get());
    }

    @Test
    public void businessErrorIsReportedAndNotCached() throws Exception {
        // Two answers are queued because a business error must not be cached, so the second send
        // goes to the server again.
        answers.add(new MockResponse().setBody(envelope("1", "0001", "null")));
        answers.add(new MockResponse().setBody(envelope("1", "0001", "null")));
        Query query = new Query("city-" + System.nanoTime());

        Recorder first = send(Param.CACHED, query);
        assertEquals("bizError", first.event);
        assertEquals("0001", first.json.getRspCode());
        assertEquals("desc-0001", first.json.getRspDesc());

        assertEquals("bizError", send(Param.CACHED, query).event);
        assertEquals(2, requestCount.get());
    }

    @Test
    public void httpStatusAndUnparsableAnswerAreErrors() throws Exception {
        // A 500 status should map to the server-error code. A 200 reply with the body "<html>"
        // should fail parsing, and RequestInfo still names the service.
        answers.add(new MockResponse().setResponseCode(500).setBody("busy"));
        answers.add(new MockResponse().setBody("<html>"));

        Recorder status = send(Param.PLAIN, new Query("a"));
        assertEquals("error", status.event);
        assertEquals(NetworkException.ERROR_CODE_SERVER_ERROR, status.error.getCode());

        Recorder parse = send(Param.PLAIN, new Query("b"));
        assertEquals("error", parse.event);
        assertEquals(ParseException.ERROR_CODE_PARSER, parse.error.getCode());
        assertEquals("update", parse.info.getServiceName());
    }

    @Test
    public void cancelledRequestReportsCanceledInsteadOfItsResult() throws Exception {
        // Delaying the headers by 500 ms keeps the request in flight. requests.take below waits
        // until the server holds the request, so the cancel lands mid-request.
        answers.add(new MockResponse().setBody(envelope("0", "0000", "{}")).setHeadersDelay(500, TimeUnit.MILLISECONDS));
        TaskWrapper wrapper = WrapperFactory.createForegroundWrapper();
        Recorder recorder = new Recorder();

        String id = wrapper.sendRequest(RequesterFactory.create(new WebService(Param.PLAIN), new Query("c")), recorder);
        requests.take();
        wrapper.cancelRequest(id);

        assertEquals("canceled", recorder.await().event);
        assertEquals("Canceled after!", recorder.cancel.getDesc());
    }

    @Test
    public void aRequestAsAFlowDeliversItsResultAndEnds() throws Exception {
        answers.add(new MockResponse().setBody(envelope("0", "0000", "{\"name\":\"hotel\",\"count\":3}")));
        // The Flow form of the same request. It is collected on its own thread, while this thread
        // keeps running the main looper in 10 ms steps for up to 10 s, until collection ends.
        Flow<WrapperResult<Member>> flow = TaskWrapperKtxKt.sendRequest(Param.PLAIN, new Query("d"), Member.class, false);
        List<String> seen = new CopyOnWriteArrayList<>();
        Thread collector = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> flow.collect((value, c) -> {
                    seen.add(value.getClass().getSimpleName());
                    return Unit.INSTANCE;
                }, continuation));
            } catch (InterruptedException e) {
                // the collection was stopped
            }
        });
        collector.start();
        long end = System.currentTimeMillis() + 10000;
        while (collector.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            collector.join(10);
        }

        assertFalse(collector.isAlive());
        // The collected values, named by simple class name, must arrive in order: loading,
        // success, completion. A thread that is no longer alive means the flow completed.
        assertEquals(List.of("Loading", "Success", "Completion"), seen);
    }
}
