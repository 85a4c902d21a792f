/*
 * One route test with no server. It sets the login type, opens the third-party bind page through
 * the inner router, and checks the greeting. It then clicks send-code with a short number and with
 * an empty one, and expects the same invalid-number toast for both.
 */
package com.qualerel.android.module.account.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.R;
import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * account/thirdAccountBindOther: the bind page of a third-party account, which checks the number
 * by its area code before it asks for a code.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdAccountBindTest {

    @Test
    public void routeOpensThePageAndAWrongNumberIsRefused() {
        // The greeting asserted below depends on the login type being set before the page opens.
        MemoryCache.Instance.setLoginType("4");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createInnerRouter("account", "thirdAccountBindOther").routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ThirdAccountBindActivity.class.getName(), intent.getComponent().getClassName());
        ThirdAccountBindActivity page = Robolectric.buildActivity(ThirdAccountBindActivity.class, intent).setup().get();
        assertEquals("您好，微信用户", ((TextView) page.findViewById(R.id.tv_bind_title)).getText().toString());

        ((EditText) page.findViewById(R.id.et_member_bind_mobile_input)).setText("1380000");
        page.findViewById(R.id.tv_member_bind_mobile_code_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您输入的是一个无效的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_member_bind_mobile_input)).setText("");
        page.findViewById(R.id.tv_member_bind_mobile_code_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您输入的是一个无效的手机号码", ShadowToast.getTextOfLatestToast());
    }
}
