/*
 * Opens web/commentlist through the inner router with a resourceInfo JSON extra, builds
 * WebappCommentListActivity from the started intent, and reads its CommentListFragment's fields
 * directly. The tests use those fields to check paging, the no-comment hint, the refresh and the
 * login gate. The server answers requests from its queue in order, so the pages a test enqueues
 * set how many requests it expects. waitForRequest both drives the main looper and waits for the
 * server, and it returns the body so the test can check which page was asked for.
 */
package com.qualerel.android.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.LoginActivity;
import com.qualerel.android.module.comment.list.CommentListFragment;
import com.qualerel.android.module.webapp.activity.comment.WebappCommentListActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The comment list of a product with no list page of its own: web/commentlist opens
 * WebappCommentListActivity, whose list asks getdianpinglist a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    /**
     * JUnit makes a new test instance for every test method, so every test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The controller is kept so the refresh test can pause and resume the page it opened.
     */
    private ActivityController<WebappCommentListActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Replaces the static MemoryCache, so a member id set by one test is not seen by the next.
        MemoryCache.Instance = new MemoryCache();
    }

    /**
     * Builds a success answer whose page and totalPage are sent as strings. Each comment's dpId is
     * its text's hashCode, so equal texts get equal ids. For example, page(1, 2, "a", "b") lists
     * two comments on page "1" of "2". The texts are inserted unescaped.
     */
    private static MockResponse page(int page, int total, String... contents) {
        StringBuilder list = new StringBuilder();
        for (String content : contents) {
            // A comma goes before every entry except the first.
            list.append(list.length() == 0 ? "" : ",").append("{\"dpId\":\"").append(content.hashCode())
                    .append("\",\"dpUserName\":\"u\",\"dpContent\":\"").append(content).append("\"}");
        }
        return new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"\"},"
                + "\"body\":{\"dpList\":[" + list + "],\"dpTagList\":[],\"pageInfo\":{\"page\":\"" + page
                + "\",\"totalPage\":\"" + total + "\"}}}}");
    }

    /**
     * The first loop alternates 20 ms of looper time with a 20 ms wait on the server, for up to
     * 200 rounds, about 8 s in all. If no request arrives, request stays null and readUtf8 throws,
     * which fails the test. The second loop gives 50 more rounds so the answer is parsed and shown
     * before the caller asserts.
     */
    private String waitForRequest() throws Exception {
        RecordedRequest request = null;
        for (int i = 0; i < 200 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            request = server.takeRequest(20, TimeUnit.MILLISECONDS);
        }
        String body = request.getBody().readUtf8();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        return body;
    }

    /**
     * Asserts the route really resolved to WebappCommentListActivity, then builds it visible so
     * the list is laid out on screen. The fragment is looked up by its container id.
     */
    private CommentListFragment open(String resourceInfo) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("resourceInfo", resourceInfo);
        URLBridge.createInnerRouter("web", "commentlist").putExtras(extras).open(opener);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(opener).getNextStartedActivity();
        assertEquals(WebappCommentListActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(WebappCommentListActivity.class, started);
        WebappCommentListActivity page = controller.setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (CommentListFragment) page.getSupportFragmentManager().findFragmentById(R.id.cmt3_comment_list_content);
    }

    /**
     * Returns true if any TextView with this exact text is shown, meaning it and its ancestors are
     * visible. A match that is hidden does not stop the search.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theListShowsTheProductsCommentsAndLoadsTheNextPageUntilTheLast() throws Exception {
        server.enqueue(page(1, 2, "风景很好", "人有点多"));
        server.enqueue(page(2, 2, "值得一去"));
        CommentListFragment list = open("{\"projectTag\":\"menpiao\",\"resourceId\":\"p9\"}");
        String first = waitForRequest();
        // The first request names getdianpinglist, takes productId from resourceId, and asks for
        // page "1".
        assertTrue(first, first.contains("getdianpinglist") && first.contains("\"productId\":\"p9\"") && first.contains("\"page\":\"1\""));
        // getView with no parent inflates and binds the first row, which holds the first comment
        // of page 1.
        assertEquals("风景很好", ((TextView) list.contentController.adapter.getView(0, null, null)
                .findViewById(R.id.tv_comment_content)).getText().toString());

        // The short list's end is on screen, so it asks the page after the one shown; the last
        // page asks no more.
        String second = waitForRequest();
        assertTrue(second, second.contains("\"page\":\"2\""));
        // pageIndex is the next page to ask for. After pages 1 and 2 that is 3, and the list holds
        // 2 + 1 comments.
        assertEquals(3, list.commentList.size());
        assertEquals(3, list.pageIndex);
        // Page 2 of 2 is the last, so no third request comes within 500 ms.
        assertEquals(null, server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aListAskingForLoginOpensOnceTheVisitorHasLoggedIn() {
        // A fresh MemoryCache has no member id, so loginCheck "1" sends the visitor to
        // LoginActivity first.
        MemoryCache.Instance = new MemoryCache();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("resourceInfo", "{\"projectTag\":\"menpiao\",\"resourceId\":\"p5\",\"loginCheck\":\"1\"}");
        URLBridge.createInnerRouter("web", "commentlist").putExtras(extras).open(opener);
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(opener).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        ActivityController<LoginActivity> loginPage = Robolectric.buildActivity(LoginActivity.class, login).setup();
        // Setting a member id and then destroying the login page makes the router go on to the
        // list. The list gets productId from resourceId.
        MemoryCache.Instance.setMemberId("m-1");
        loginPage.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(opener).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebappCommentListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p5", started.getStringExtra("productId"));
    }

    @Test
    public void aSinglePageWithItsEndOnScreenAsksNoMore() throws Exception {
        // totalPage 1 means the only page is also the last.
        server.enqueue(page(1, 1, "风景很好"));
        CommentListFragment list = open("{\"projectTag\":\"menpiao\",\"resourceId\":\"p7\"}");
        waitForRequest();
        assertEquals(1, list.commentList.size());
        // For 25 rounds of 20 ms of looper time, no further request may reach the server.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertEquals(null, server.takeRequest(20, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void aProductWithoutCommentsShowsTheNoCommentHint() throws Exception {
        // A refused answer with rspType "1", code 3001 and no body.
        server.enqueue(new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"1\",\"rspCode\":\"3001\",\"rspDesc\":\"无点评\"}}}"));
        CommentListFragment list = open("{\"projectTag\":\"menpiao\",\"resourceId\":\"p8\"}");
        waitForRequest();
        View error = list.rootView.findViewById(R.id.rl_err);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(shows(error, "暂时还没有点评，敬请期待"));
        assertEquals(0, list.commentList.size());
    }

    @Test
    public void aRefreshAfterTheSecondPageAsksTheFirstPageAgain() throws Exception {
        server.enqueue(page(1, 2, "风景很好"));
        server.enqueue(page(2, 2, "值得一去"));
        // The three answers are served in order: page 1, page 2 from the automatic load, and page
        // 1 again for the refresh.
        server.enqueue(page(1, 2, "风景很好"));
        CommentListFragment list = open("{\"projectTag\":\"menpiao\",\"resourceId\":\"p6\"}");
        waitForRequest();
        waitForRequest();
        list.setNeedRefresh(true);
        // Marking the list for refresh and then pausing and resuming the page makes it load again
        // from page 1.
        controller.pause().resume();
        String refresh = waitForRequest();
        assertTrue(refresh, refresh.contains("\"page\":\"1\""));
    }
}
