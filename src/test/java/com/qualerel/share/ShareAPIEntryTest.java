/*
 * Shares through ShareAPIEntry's static helpers, which report to the listener passed with each
 * call and to a global listener. Recorder tags its entries, so the order across both listeners is
 * checked. setUp reuses RealShareCallTest.Registration and initialises HeGuiService with privacy
 * agreed. tearDown clears the global listener and the privacy state, because both are static and
 * would otherwise carry into other tests.
 */
package com.qualerel.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.share.model.SMSShareData;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.share.utils.SharePlatformRegistryKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;

@RunWith(RobolectricTestRunner.class)
public class ShareAPIEntryTest {
    private Application app;
    private final StringBuilder states = new StringBuilder();

    /**
     * An inner class, so every recorder writes into this test's states.
     */
    private class Recorder implements ShareStateListener {
        private final String who;

        Recorder(String who) {
            this.who = who;
        }

        public void beforeShare(Platform platform) {
            states.append(who).append(" before ").append(platform.getName()).append(';');
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            states.append(who).append(" complete ").append(platform.getName()).append(';');
        }

        public void onError(Platform platform, int action, Throwable t) {
            states.append(who).append(" error ").append(t.getMessage()).append(';');
        }

        public void onCancel(Platform platform, int action) {
            states.append(who).append(" cancel;");
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SharePlatformRegistryKit.setRegistration(new RealShareCallTest.Registration());
        HeGuiService.init(app, "key", new ArrayList<>(), null);
        // Privacy is agreed before any share is attempted.
        HeGuiService.agreePrivacy();
    }

    @After
    public void tearDown() {
        ShareAPIEntry.setGlobalListener(null);
        HeGuiService.resetPrivacyState();
    }

    @Test
    public void contentIsSharedToEachChannelWithTheStateReportedToTheListeners() {
        ShareAPIEntry.setGlobalListener(new Recorder("global"));
        ShareAPIEntry.shareSms(app, SMSShareData.create("10086", "see you"), new Recorder("caller"));
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("see you", sms.getStringExtra("sms_body"));

        ShareAPIEntry.shareWechat(app, WechatShareData.create("t", "x", null, "https://a.example/"), new Recorder("caller"));
        // Only the global listener receives beforeShare; for each result the caller's listener is
        // told before the global one.
        assertEquals("global before ShortMessage;caller complete ShortMessage;global complete ShortMessage;"
                        + "global before Wechat;caller error WechatClientNotExistException;global error WechatClientNotExistException;",
                states.toString());
    }

    @Test
    public void withoutAListenerTheResultIsToldByToast() {
        // With no listener, the outcome is shown as a toast.
        ShareAPIEntry.shareSms(app, SMSShareData.create("10086", "see you"), null);
        // The toast text for a successful share.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        ShareAPIEntry.shareWechatMoments(app, WechatShareData.create("t", "x", null, "https://a.example/"), null);
        // The toast text for a missing WeChat client, the outcome when WeChat Moments is shared
        // without WeChat installed.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
