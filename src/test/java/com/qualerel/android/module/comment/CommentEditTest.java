/*
 * Tests the comment edit page against a BackEnd on the loopback address. The first test submits a
 * comment as member m-1 to get a dpId, then opens CommentEditActivity through the
 * comment/editComment inner route with a commentInfo JSON extra and ticks the readme box. It
 * submits twice. One-character text must raise a toast and start nothing; longer text must start
 * CommentSubmitResultActivity carrying the new text. The second test opens the page from an outer
 * link with query parameters only and checks that the text field is prefilled.
 */
package com.qualerel.android.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.center.CommentEditActivity;
import com.qualerel.android.module.comment.entity.reqbody.CommentSubmitReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentSubmitResBody;
import com.qualerel.android.module.comment.entity.webservice.CommentParameter;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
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
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.URLEncoder;

import backend.BackEnd;

/**
 * Editing a comment (comment/editComment) against the back-end stand-in: text below the least
 * length is refused on the page; an accepted edit is kept at the back end and leads to the result
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentEditTest {

    /**
     * A bare activity used only to send the initial SUBMIT_COMMENT request.
     */
    public static class Page extends BaseActivity {
    }

    private BackEnd backEnd;
    private final Object[] result = new Object[1];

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
     * Waits up to 10 s for the submit callback to fill the slot, idling the main looper every 10
     * ms, then clears the slot.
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
     * Runs 100 rounds of looper idle plus a 10 ms sleep, about one second of wall time. This gives
     * background requests and posted work a chance to finish. Unlike await it has no stop
     * condition, so it always takes the full time.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aTooShortEditIsRefusedAndAnAcceptedOneIsKept() throws Exception {
        CommentSubmitReqBody comment = new CommentSubmitReqBody();
        // The comment's memberId matches the member set in setUp.
        comment.memberId = "m-1";
        comment.projectTag = "jingqu";
        comment.productId = "p1";
        comment.productName = "西湖";
        comment.commentContent = "原来的点评内容";
        // Creates the comment with a direct SUBMIT_COMMENT request, so the edit page works on a
        // dpId the back end actually holds.
        Robolectric.buildActivity(Page.class).setup().get().sendRequestWithNoDialog(RequesterFactory.createWithResponseType(
                new WebService(CommentParameter.SUBMIT_COMMENT), comment, CommentSubmitResBody.class), new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                result[0] = response.getPreParseResponseBody();
            }
        });
        String dpId = ((CommentSubmitResBody) await()).dpId;

        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        // commentInfo is JSON with lower-case keys dpid, projecttag, productid, productname and
        // dpcontent, plus linePoint and an empty piclist. dpid ties the edit to the comment just
        // created.
        extras.putString("commentInfo", "{\"dpid\":\"" + dpId + "\",\"projecttag\":\"jingqu\",\"productid\":\"p1\","
                + "\"productname\":\"西湖\",\"dpcontent\":\"原来的点评内容\",\"linePoint\":\"1\",\"piclist\":[]}");
        URLBridge.createInnerRouter("comment", "editComment").putExtras(extras).open(opener);
        shadowOf(Looper.getMainLooper()).idle();
        CommentEditActivity page = Robolectric.buildActivity(CommentEditActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().visible().get();
        // Lets the page finish its start-up work before its views are touched.
        idle();
        ((CheckBox) page.findViewById(R.id.cb_comment_readme)).setChecked(true);
        EditText content = page.findViewById(R.id.et_content);

        content.setText("好");
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        // The page enforces a three-character minimum. 好 is one character, so the page refuses it,
        // shows the toast and starts no activity.
        assertEquals("点评内容不能少于3个字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        content.setText("改过的点评内容");
        page.findViewById(R.id.btn_submit).performClick();
        Intent next = null;
        // Polls in one-second idle rounds for up to 10 s. Each round runs a full idle, so the loop
        // can overrun the 10 s bound by up to one round.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(CommentSubmitResultActivity.class.getName(), next.getComponent().getClassName());
        // The result page receives the edited text under commentResultContent.
        assertEquals("改过的点评内容", next.getStringExtra("commentResultContent"));
    }

    @Test
    public void aLinkWithoutPicturesOrRatingOpensTheEditPage() throws Exception {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The outer link passes the comment through detailDpId, detailProjectTag, editProjectId
        // and editCommentContent. The last is URL-encoded as UTF-8 because it holds Chinese text.
        // No picture list or rating is passed.
        URLBridge.createOuterRouter("tctclient://comment/editComment?detailDpId=d1&detailProjectTag=jingqu&editProjectId=p1"
                + "&editCommentContent=" + URLEncoder.encode("原来的点评内容", "UTF-8")).routeFromContext(opener);
        shadowOf(Looper.getMainLooper()).idle();
        CommentEditActivity page = Robolectric.buildActivity(CommentEditActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().visible().get();
        idle();
        assertEquals("原来的点评内容", ((EditText) page.findViewById(R.id.et_content)).getText().toString());
    }
}
