/*
 * Robolectric tests of WXPayScoreEntryActivity. open() starts the page with a query extra and runs
 * it through setup. resp() makes a business-view response with a chosen errCode. The tests check
 * that onResp finishes the page and maps the code to a result, and that a pause and resume with no
 * answer in between also finishes it.
 */
package com.dp.android.elong.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXPayScoreEntryActivityTest {

    private static ActivityController<WXPayScoreEntryActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayScoreEntryActivity.class);
        // The page is started with a query extra in key=value form, as a caller would pass it.
        intent.putExtra("query", "mch_id=1&service_id=2");
        return Robolectric.buildActivity(WXPayScoreEntryActivity.class, intent).setup();
    }

    private static WXOpenBusinessView.Resp resp(int errCode) {
        WXOpenBusinessView.Resp resp = new WXOpenBusinessView.Resp();
        resp.errCode = errCode;
        // businessType is set so that the response matches a pay-score answer.
        resp.businessType = "wxpayScoreEnable";
        return resp;
    }

    /** WeChat's answer to the pay-score request is handed back to the caller as the page's result. */
    @Test
    public void weChatAnswerBecomesThePageResult() {
        WXPayScoreEntryActivity ok = open().get();
        assertFalse(ok.isFinishing());
        // ERR_OK must finish the page with RESULT_OK.
        ok.onResp(resp(BaseResp.ErrCode.ERR_OK));
        assertTrue(ok.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());

        // A fresh page is opened because the first one is already finishing.
        WXPayScoreEntryActivity cancelled = open().get();
        cancelled.onResp(resp(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    /** Coming back from WeChat without an answer closes the page. */
    @Test
    public void returningWithoutAnswerCloses() {
        ActivityController<WXPayScoreEntryActivity> controller = open();
        assertFalse(controller.get().isFinishing());
        // Pausing and resuming plays leaving for WeChat and coming back with no onResp, which must
        // finish the page.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
