/*
 * Exercises OKHttpTask against a local MockWebServer. It covers a GET with a custom header and a
 * JSON POST built with RealRequest.Builder, host lookup through a DnsController, and HTTP error
 * statuses returned as responses versus connection failures thrown as HttpException. It also
 * checks that RealRequestBody.reqData stays the same whether or not string was read first.
 */
package com.qualerel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualerel.net.exception.ErrorCode;
import com.qualerel.net.exception.HttpException;
import com.qualerel.net.impl.okhttp.OKHttpTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class OKHttpTaskTest {
    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void getAndPostGoThroughTaskAndDnsController() throws Exception {
        // Only the white-listed host is resolved by the controller; "localhost" falls back to the system.
        OKHttpTask task = new OKHttpTask.Builder().dns(new DnsController() {
            @Override
            public List<InetAddress> toAddress(String hostname) {
                // Any name given is answered with the loopback address, where the server listens.
                return Collections.singletonList(InetAddress.getLoopbackAddress());
            }

            @Override
            public List<String> whiteList() {
                return Collections.singletonList("api.dns.test");
            }
        }).build();
        // MockWebServer serves queued replies first in, first out, so the GET gets "hello" and the
        // POST gets the 201.
        server.enqueue(new MockResponse().setBody("hello").setHeader("X-Reply", "r1"));
        server.enqueue(new MockResponse().setResponseCode(201).setBody("{\"ok\":true}"));

        RealResponse get = task.executed(new RealRequest.Builder()
                .url("http://api.dns.test:" + server.getPort() + "/path?q=1")
                .header("X-Token", "abc").build());
        RealResponse post = task.executed(new RealRequest.Builder()
                .url("http://localhost:" + server.getPort() + "/submit")
                .post(RealRequestBody.create("application/json;charset=utf-8", "{\"a\":1}")).build());

        RecordedRequest sentGet = server.takeRequest();
        assertEquals("GET", sentGet.getMethod());
        assertEquals("/path?q=1", sentGet.getPath());
        assertEquals("abc", sentGet.getHeader("X-Token"));
        // The Host header keeps the original name and port, so resolving through the controller
        // changes only where the connection goes.
        assertEquals("api.dns.test:" + server.getPort(), sentGet.getHeader("Host"));
        assertEquals(200, get.code());
        assertEquals("hello", get.body().string());
        // Header lookup is case-insensitive: "x-reply" finds the "X-Reply" header set on the
        // reply.
        assertEquals("r1", get.header("x-reply"));

        RecordedRequest sentPost = server.takeRequest();
        assertEquals("POST", sentPost.getMethod());
        assertEquals("/submit", sentPost.getPath());
        assertEquals("{\"a\":1}", sentPost.getBody().readUtf8());
        // The content type arrives exactly as given to RealRequestBody.create, charset included.
        assertEquals("application/json;charset=utf-8", sentPost.getHeader("Content-Type"));
        assertEquals(201, post.code());
        assertEquals("{\"ok\":true}", post.body().string());
    }

    @Test
    public void httpErrorIsAResponseAndFailedConnectionIsAConnectionError() throws Exception {
        OKHttpTask task = new OKHttpTask.Builder().build();
        // The URL is kept so the same address can be requested again after the server is shut
        // down.
        String url = server.url("/x").toString();
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));

        RealResponse response = task.executed(new RealRequest.Builder().url(url).build());
        // A 500 status comes back as an ordinary response with its body, not as an exception.
        assertEquals(500, response.code());
        assertEquals("busy", response.body().string());

        // With the server shut down nothing listens on the port, so the same request now fails to
        // connect. It must surface as ERROR_CODE_CONNECTION wrapping the IOException.
        server.shutdown();
        try {
            task.executed(new RealRequest.Builder().url(url).build());
            fail("expected HttpException");
        } catch (HttpException e) {
            assertEquals(ErrorCode.ERROR_CODE_CONNECTION, e.getErrorCode());
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void reqDataCoversTheContentWhenCalledBeforeString() {
        RealRequestBody first = RealRequestBody.create("application/json", "{\"a\":1}");
        RealRequestBody second = RealRequestBody.create("application/json", "{\"a\":1}");
        // Only the second body has string called first; equal reqData results show that calling
        // string does not change what reqData returns.
        second.string();
        assertEquals(second.reqData(), first.reqData());
    }
}
