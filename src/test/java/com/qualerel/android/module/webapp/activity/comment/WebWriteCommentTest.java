/*
 * Opens the write-comment page either through the inner router's web/writecomment route or through
 * the page bridge's write_comment, and submits to a BackEnd on loopback. route passes orderInfo as
 * a JSON string extra and returns the activity the opener started, or null when none was started.
 * idle advances the main looper in 20 ms steps a hundred times and sleeps between steps, so timed
 * posts and network callbacks get to run. The main test submits three times: without a score, with
 * a score but text that is too short, and then complete. Only the last submission starts
 * CommentSubmitResultActivity.
 */
package com.qualerel.android.module.webapp.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.CommentSubmitResultActivity;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.webapp.WebViewActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.time.Duration;

import backend.BackEnd;

/**
 * Writing a comment from a web page: web/writecomment (and the bridge write_comment) open the
 * write page for a product that has no page of its own; its score and length rules hold the
 * comment back until it is complete, then the back end keeps it and the result page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWriteCommentTest {

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        MemoryCache.Instance.setMemberId("m-1");
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Each call advances the looper by 2 seconds in total and sleeps at least 1 second of real
     * time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static Intent route(Activity opener, String orderInfo) {
        Bundle extras = new Bundle();
        extras.putString("orderInfo", orderInfo);
        // Opens the route with the opener as its context, so the activity it starts is recorded on
        // the opener.
        URLBridge.createInnerRouter("web", "writecomment").putExtras(extras).open(opener);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(opener).getNextStartedActivity();
    }

    @Test
    public void aCommentIsRefusedUntilScoredAndLongEnoughThenKeptAndItsResultShown() throws Exception {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The route passes resourceId on as the productId extra of the write page.
        Intent started = route(opener, "{\"projectTag\":\"menpiao\",\"resourceId\":\"p9\",\"resourceName\":\"西湖\",\"orderId\":\"o1\"}");
        assertEquals(WebappWriteCommentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p9", started.getStringExtra("productId"));

        // visible() also makes the page's window visible before the fields are used.
        WebappWriteCommentActivity page = Robolectric.buildActivity(WebappWriteCommentActivity.class, started).setup().visible().get();
        idle();
        EditText content = page.findViewById(R.id.et_content);
        content.setText("风景很好，值得一去，推荐大家");
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        // Text long enough but no overall score yet, so the submission is refused with the score
        // toast.
        assertEquals("请总体评价", ShadowToast.getTextOfLatestToast());

        // Tapping the good-comment view sets the score to "5". A one-character text is then
        // refused for length, and nothing is started.
        page.findViewById(R.id.cv_good_comment).performClick();
        idle();
        assertEquals("5", page.mCommentSubmitReqBody.resultPoint);
        content.setText("好");
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("点评内容不能少于3个字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        content.setText("风景很好，值得一去，推荐大家");
        page.findViewById(R.id.btn_submit).performClick();
        Intent next = null;
        // The last submission goes to the back end, so the loop idles until the result page starts
        // or ten seconds pass. Each pass takes at least a second.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(CommentSubmitResultActivity.class.getName(), next.getComponent().getClassName());
        // The result page receives "true" as the result and gets back the projectTag passed in
        // orderInfo.
        assertEquals("true", next.getStringExtra(WebappWriteCommentActivity.COMMENT_RESULT_KEY));
        assertEquals("menpiao", next.getStringExtra(WebappWriteCommentActivity.COMMENT_PROJECT_TAG_KEY));
    }

    @Test
    public void aCallWithoutProjectTagOpensNothing() throws Exception {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // Without projectTag the route starts nothing and shows the incomplete-parameters toast.
        assertNull(route(opener, "{\"resourceId\":\"p9\"}"));
        assertEquals("请求参数不全", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePagesBridgeOpensTheWritePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://m.travel.example/sfc/home").putExtra("fromTools", true);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Object project = shadowOf(web.getWebView().getWebView(web)).getJavascriptInterface("_tc_ntv_project");
        // The bridge takes URL-encoded JSON, and it needs only projectTag and resourceId to open
        // the write page.
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"projectTag\":\"menpiao\",\"resourceId\":\"p9\"}}";
        project.getClass().getMethod("write_comment", String.class).invoke(project, URLEncoder.encode(json, "UTF-8"));
        idle();
        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(WebappWriteCommentActivity.class.getName(), started.getComponent().getClassName());
    }
}
