/*
 * Opens comment/result through the inner router with extras set by the test, builds
 * CommentSubmitResultActivity from the started intent, and checks both branches of the string
 * extra commentResult. With "true" the page fills its texts from the commentShareObject JSON. With
 * "false" it toasts commentResultContent and finishes, without any network.
 */
package com.qualerel.android.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The page after a comment is submitted (comment/result): the success text from the back end's
 * answer, or the failure message and no page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentResultTest {

    /**
     * The extras ride through the router onto the intent that starts the page.
     */
    private CommentSubmitResultActivity open(Bundle extras) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createInnerRouter("comment", "result").putExtras(extras).open(opener);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(opener).getNextStartedActivity();
        return Robolectric.buildActivity(CommentSubmitResultActivity.class, next).setup().get();
    }

    @Test
    public void aSubmittedCommentShowsTheAnswersTextAndItsReward() {
        Bundle extras = new Bundle();
        extras.putString("commentResult", "true");
        extras.putString("commentProjectTag", "jingqu");
        // sucContent is expected in tv_comment_content, and the first bonus's bonusMainTitle is
        // expected in tv_title.
        extras.putString("commentShareObject", "{\"dpId\":\"9\",\"dpShareInfo\":{\"sucContent\":\"谢谢点评\","
                + "\"bonusList\":[{\"bonusNum\":\"20\",\"bonusMainTitle\":\"里程\",\"bonusSubTitle\":\"已发放\"}]}}");
        CommentSubmitResultActivity page = open(extras);
        // Lets 50 ms of posted main-looper work run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertEquals("点评提交成功", ((TextView) page.findViewById(R.id.tv_comment_title)).getText().toString());
        assertEquals("谢谢点评", ((TextView) page.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("里程", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aFailedCommentToastsItsMessageAndCloses() {
        Bundle extras = new Bundle();
        extras.putString("commentResult", "false");
        extras.putString("commentResultContent", "内容太短");
        CommentSubmitResultActivity page = open(extras);

        assertEquals("内容太短", ShadowToast.getTextOfLatestToast());
        // The page finishes during setup itself, when the failure is shown.
        assertTrue(page.isFinishing());
    }
}
