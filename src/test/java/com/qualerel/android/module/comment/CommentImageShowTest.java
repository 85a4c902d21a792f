/*
 * Each test opens the photo page through its real outer route with two photos, then checks what a
 * delete does, going through a local MockWebServer that answers from a queue the test fills.
 * deleteShownPhoto taps the delete control, confirms in the dialog and then waits, so the tests
 * can check the pager count, the request body, the toast or what registered observers are handed.
 * setUp runs first in each test and points every request type at the server, so any call the page
 * makes lands there. tearDown shuts that server so the next test starts on a new port.
 */
package com.qualerel.android.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.android.module.comment.entity.obj.CommentImageUrl;
import com.qualerel.android.module.comment.observer.DeleteImageObservable;
import com.qualerel.android.module.comment.prot.IDeleteImageObserver;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The comment photo page (comment/showPicList): the member's photos, each of which can be deleted
 * at the back end after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentImageShowTest {

    /**
     * A new server is made for every test. Its queued responses are served one per request, in the
     * order they were enqueued.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port on loopback, and getPort reads it back for the
        // base URL.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Drops the static Cache instance left by any earlier test in the same JVM.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds an answer with only a header and an empty body. The arguments are pasted in
     * unescaped, so they may hold no quote or backslash. envelope("0", "0000", "ok") is the
     * success answer used below.
     */
    private static String envelope(String type, String code, String desc) {
        return "{\"response\":{\"header\":{\"rspType\":\"" + type + "\",\"rspCode\":\"" + code
                + "\",\"rspDesc\":\"" + desc + "\"},\"body\":{}}}";
    }

    /**
     * Routes from a plain activity and takes the intent the router started, then builds the real
     * page from that intent so the page sees the route's extras. The photo list travels
     * URL-encoded as a query parameter. It holds two photos, i1 and i2, both of product p1 and tag
     * hotel.
     */
    private static CommentImageShowActivity open() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String photos = "[{\"imgUrl\":\"http://127.0.0.1/1.jpg\",\"imgId\":\"i1\",\"productId\":\"p1\",\"projectTag\":\"hotel\"},"
                + "{\"imgUrl\":\"http://127.0.0.1/2.jpg\",\"imgId\":\"i2\",\"productId\":\"p1\",\"projectTag\":\"hotel\"}]";
        URLBridge.createOuterRouter("tctclient://comment/showPicList?operable=true&photos=" + URLEncoder.encode(photos, "UTF-8"))
                .routeFromContext(page);
        // Runs whatever the router posted to the main looper, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(CommentImageShowActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or null
     * if none matches. contentEquals is used because getText returns a CharSequence, not a String.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The delete request is answered off the main thread, so this method waits for it in two
     * stages. The first loop waits up to 10 s for the server to see a request and simply ends if
     * none comes. The second loop gives the main looper 100 rounds with 10 ms sleeps, so the
     * answer's callback runs before the caller asserts. If the dialog has no "确定" button, find
     * returns null and the click throws.
     */
    private void deleteShownPhoto(CommentImageShowActivity activity) throws Exception {
        activity.findViewById(R.id.photo_show_operator).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        long end = System.currentTimeMillis() + 10000;
        while (server.getRequestCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void confirmedDeletionRemovesThePhotoAtTheBackEnd() throws Exception {
        server.enqueue(new MockResponse().setBody(envelope("0", "0000", "ok")));
        CommentImageShowActivity activity = open();
        // Both photos are in the pager before the delete.
        assertEquals(2, activity.getPagerAdapter().getCount());

        deleteShownPhoto(activity);
        // The success answer removes the photo that was shown, leaving one.
        assertEquals(1, activity.getPagerAdapter().getCount());
        // The gateway request wraps its fields as request.body. The shown photo is the first one,
        // so imgId is i1 and projectTag comes from that photo.
        JSONObject body = new JSONObject(server.takeRequest().getBody().readUtf8())
                .getJSONObject("request").getJSONObject("body");
        assertEquals("i1", body.getString("imgId"));
        assertEquals("hotel", body.getString("projectTag"));
    }

    @Test
    public void refusedDeletionKeepsThePhotoAndShowsWhy() throws Exception {
        // rspType "1" makes this a refused answer, and its rspDesc is the text expected in the
        // toast.
        server.enqueue(new MockResponse().setBody(envelope("1", "0001", "图片不存在")));
        CommentImageShowActivity activity = open();

        deleteShownPhoto(activity);
        assertEquals(2, activity.getPagerAdapter().getCount());
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        // A refusal keeps the page open, with both photos still in the pager.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theBackKeyAfterADeletionTellsTheObserversWhatRemains() throws Exception {
        server.enqueue(new MockResponse().setBody(envelope("0", "0000", "ok")));
        CommentImageShowActivity activity = open();
        List<CommentImageUrl> remaining = new ArrayList<>();
        // The observer gets the list of photos that remain and adds it to the local list.
        IDeleteImageObserver observer = remaining::addAll;
        // The observable is a shared singleton, so the observer is removed in finally even when
        // the test fails.
        DeleteImageObservable.getInstance().registerObserver(observer);
        try {
            deleteShownPhoto(activity);
            // A full back press, down and then up, hands the remaining list to observers and
            // closes the page.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } finally {
            DeleteImageObservable.getInstance().unregisterObserver(observer);
        }
        // One photo is left, and it is i2, since i1 was the one deleted.
        assertEquals(1, remaining.size());
        assertEquals("i2", remaining.get(0).imgId);
        assertTrue(activity.isFinishing());
    }
}
