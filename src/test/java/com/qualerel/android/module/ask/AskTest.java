/*
 * Checks the question-and-answer flow end to end against a BackEnd on the loopback address. A
 * question submitted through AskDataHandler as member m-1 must appear on the detail page opened by
 * its tctclient link. After member m-2 answers it, both texts must appear on the product's list
 * page. Submissions report through callback into the one-slot result array that await reads. Pages
 * are opened by routing a link from a throwaway activity and building the activity it started.
 * awaitText then pumps the main looper and searches the view tree for a TextView holding the given
 * text.
 */
package com.qualerel.android.module.ask;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.ask.entity.reqbody.AnswerReqBody;
import com.qualerel.android.module.comment.entity.reqbody.CommentSubmitReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentSubmitResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.URLBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import backend.BackEnd;

/**
 * Questions and answers against the back-end stand-in: a question asked about a product shows on its
 * page (ask/detail) and, with its answer, in the product's list (ask/list). (A page of answers can't
 * be shown here: each answer's praise view loads the GIF library's native code, which this JVM
 * lacks.)
 */
@RunWith(RobolectricTestRunner.class)
public class AskTest {

    public static class Page extends BaseActivity {
    }

    private BackEnd backEnd;
    private BaseActivity page;
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        page = Robolectric.buildActivity(Page.class).setup().get();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Only onSuccess stores anything here, storing the parsed response body. A request that does
     * not succeed leaves the slot null, and await returns null after its 10 s limit.
     */
    private final IRequestCallback callback = new IRequestCallback() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
            result[0] = response.getPreParseResponseBody();
        }
    };

    /**
     * Same one-slot wait as in the other tests: it idles the main looper every 10 ms for up to 10
     * s, then clears the slot for the next request.
     */
    private Object await() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; result[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Object r = result[0];
        result[0] = null;
        return r;
    }

    /**
     * Routes the link from a plain activity and idles the looper so the router's start request is
     * recorded. It then builds pageClass from that recorded intent, with setup and visible, so the
     * page's views are attached to a window before they are searched.
     */
    private static <T extends Activity> T open(String link, Class<T> pageClass) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter(link).routeFromContext(opener);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(pageClass, shadowOf(opener).getNextStartedActivity()).setup().visible().get();
    }

    /**
     * Depth-first search. It returns the view itself if it is a TextView whose text equals text
     * exactly, otherwise the first match among its children in order, and null when there is none.
     * contentEquals compares against the CharSequence, so styled text also matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Repeats the whole-tree search after each looper idle for up to 10 s, since the text may
     * appear only after pending main-looper work runs. It returns null on timeout, so the caller's
     * assertNotNull fails.
     */
    private static TextView awaitText(Activity activity, String text) throws InterruptedException {
        TextView found = null;
        for (long end = System.currentTimeMillis() + 10000; found == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            found = find(activity.getWindow().getDecorView(), text);
            Thread.sleep(10);
        }
        return found;
    }

    @Test
    public void aQuestionShowsOnItsPageAndWithItsAnswerInItsProductsList() throws Exception {
        // The asker is m-1. Switching to m-2 before answering means the answer comes from a
        // different member.
        MemoryCache.Instance.setMemberId("m-1");
        CommentSubmitReqBody ask = new CommentSubmitReqBody();
        ask.projectTag = "jingqu";
        ask.productId = "p1";
        ask.commentContent = "门票含缆车吗？";
        AskDataHandler.submitComment(page, ask, callback);
        // The dpId returned for the question identifies it. It goes into the detail link and
        // becomes the answer's askId.
        String dpId = ((CommentSubmitResBody) await()).dpId;

        AskDetailActivity detail = open("tctclient://ask/detail?projectTag=jingqu&productId=p1&dpId=" + dpId, AskDetailActivity.class);
        assertNotNull(awaitText(detail, "门票含缆车吗？"));

        MemoryCache.Instance.setMemberId("m-2");
        AnswerReqBody answer = new AnswerReqBody();
        answer.askId = dpId;
        answer.projectTag = "jingqu";
        answer.productId = "p1";
        answer.commentContent = "含缆车";
        AskDataHandler.submitAnswer(page, answer, callback);
        assertNotNull(await());

        // Both the question and the answer must each be the exact text of some TextView on the
        // list page.
        AskListActivity list = open("tctclient://ask/list?projectTag=jingqu&productId=p1", AskListActivity.class);
        assertNotNull(awaitText(list, "门票含缆车吗？"));
        assertNotNull(awaitText(list, "含缆车"));
    }
}
