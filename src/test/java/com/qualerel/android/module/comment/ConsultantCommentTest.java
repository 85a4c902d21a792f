package com.qualerel.android.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.travelcounselor.TravelConsultantWriteCommentActivity;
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

import java.net.InetAddress;

import backend.BackEnd;

/**
 * Commenting on a travel consultant (comment/consultantWrite) against the back-end stand-in: the
 * comment is kept and the result page opens with the back end's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultantCommentTest {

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

    @Test
    public void aSubmittedConsultantCommentLeadsToTheResultPage() throws Exception {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://comment/consultantWrite?consultantId=c1&projectName=" + "%E9%A1%BE%E9%97%AE")
                .routeFromContext(opener);
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(opener).getNextStartedActivity();
        assertEquals(TravelConsultantWriteCommentActivity.class.getName(), start.getComponent().getClassName());
        TravelConsultantWriteCommentActivity page = Robolectric.buildActivity(TravelConsultantWriteCommentActivity.class, start)
                .setup().visible().get();

        ((EditText) page.findViewById(R.id.et_content)).setText("顾问讲解很耐心");
        page.findViewById(R.id.tv_submit).performClick();
        Intent result = null;
        for (long end = System.currentTimeMillis() + 10000; result == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            result = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(CommentSubmitResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("true", result.getStringExtra("commentResult"));
        assertTrue(String.valueOf(result.getExtras().get("commentShareObject")).contains("\"productId\":\"c1\""));
    }
}
