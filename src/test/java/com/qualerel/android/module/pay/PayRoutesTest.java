/*
 * Checks that the payment/payFailure route opens the failure page, which shows the payFailureTips
 * query value or, with no value, the pay_failure string. open routes a link from a plain Activity
 * and returns the Intent it started; failureTips builds the page from that Intent and reads its
 * tips text.
 */
package com.qualerel.android.module.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.qualerel.android.module.payment.CommonPayFailureActivity;
import com.qualerel.android.serv.R;
import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay routes that open pages: payment/payFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRoutesTest {
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent open(String link) {
        URLBridge.createOuterRouter(link).routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        // The route only records the started Intent; null here means the link opened nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    private String failureTips(Intent intent) {
        CommonPayFailureActivity page = Robolectric.buildActivity(CommonPayFailureActivity.class, intent).setup().get();
        return ((TextView) page.findViewById(R.id.tv_failure_tips)).getText().toString();
    }

    @Test
    public void payFailureShowsTheTipsItIsGivenOrTheDefault() {
        Intent intent = open("tctclient://payment/payFailure?payFailureTips=" + Uri.encode("余额不足"));
        assertEquals(CommonPayFailureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("余额不足", failureTips(intent));

        Intent bare = open("tctclient://payment/payFailure");
        // Without the parameter the tips fall back to the pay_failure resource, read through the
        // same Activity's resources.
        assertEquals(from.getString(R.string.pay_failure), failureTips(bare));
    }
}
