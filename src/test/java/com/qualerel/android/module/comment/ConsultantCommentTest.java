/*
 * Holds two separate checks. The first routes comment/consultantWrite, types a comment, submits it
 * to BackEnd and polls until the result page's intent appears. It then checks that the intent
 * carries commentResult "true" and a share object naming consultant c1 as productId. The second
 * lays out a LabelWidget with four labels in a width of two and a half long labels. It checks that
 * spreading keeps two labels in the first row and leaves their right margin unchanged.
 */
package com.qualerel.android.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.adapter.LabelWidgetAdapter;
import com.qualerel.android.module.comment.travelcounselor.TravelConsultantWriteCommentActivity;
import com.qualerel.android.module.comment.view.LabelWidget;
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

    /**
     * Started on loopback, with port 0 chosen by the system. baseUrl gives the prefix that every
     * request type is appended to.
     */
    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        // The submit runs with a member id in the shared MemoryCache.
        MemoryCache.Instance.setMemberId("m-1");
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void aSubmittedConsultantCommentLeadsToTheResultPage() throws Exception {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // projectName is passed percent-encoded in the link.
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
        // Polls for up to 10 s, idling the looper and sleeping 10 ms per round. If no activity
        // starts, result stays null and assertNotNull fails.
        for (long end = System.currentTimeMillis() + 10000; result == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            result = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(CommentSubmitResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("true", result.getStringExtra("commentResult"));
        // String.valueOf reads the extra whatever its type. The share object must name the
        // consultant as productId.
        assertTrue(String.valueOf(result.getExtras().get("commentShareObject")).contains("\"productId\":\"c1\""));
    }

    @Test
    public void spreadLabelsKeepTheFullerRowsWithinTheWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LabelWidget labels = new LabelWidget(activity);
        LabelWidgetAdapter adapter = new LabelWidgetAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public String getLabelString(int position) {
                return position < 3 ? "顾问讲解很专业" : "好";
            }
        };
        // This first adapter pass only creates a label view, so its paint, padding and margin can
        // be measured.
        labels.setLabelAdapter(adapter);
        TextView label = (TextView) ((LinearLayout) labels.getChildAt(0)).getChildAt(0);
        int margin = ((LinearLayout.LayoutParams) label.getLayoutParams()).rightMargin;
        // The space one long label takes is its text width plus both paddings plus its right
        // margin.
        float width = label.getPaint().measureText("顾问讲解很专业") + label.getPaddingLeft() + label.getPaddingRight() + margin;
        // Two long labels fill the first row; the third starts the short last row.
        labels.setMaxWith((int) (width * 2.5f));
        labels.setIsAdjustLabelInterval(true);
        // Setting the adapter again lays the labels out with the new width and the spreading
        // turned on.
        labels.setLabelAdapter(adapter);

        LinearLayout first = (LinearLayout) labels.getChildAt(0);
        assertEquals(2, first.getChildCount());
        // Spreading does not change the second label's right margin.
        assertEquals(margin, ((LinearLayout.LayoutParams) first.getChildAt(1).getLayoutParams()).rightMargin);
    }
}
