/*
 * Shares to SMS, WeChat Moments and QQ through RealShareCall and records each platform's outcome
 * in states. Registration supplies app ids, a key and a secret through SharePlatformRegistryKit,
 * which setUp installs before MobSDK.init reads the key back. The second test checks how
 * WechatShareData and QQShareData turn their fields into Platform.ShareParams.
 */
package com.qualerel.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mob.MobSDK;
import com.qualerel.share.model.QQShareData;
import com.qualerel.share.model.SMSShareData;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.share.utils.SharePlatformRegistration;
import com.qualerel.share.utils.SharePlatformRegistryKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

@RunWith(RobolectricTestRunner.class)
public class RealShareCallTest {
    private Application app;
    /**
     * Each listener callback appends a "name state;" entry, so one string shows both the outcomes
     * and their order.
     */
    private final StringBuilder states = new StringBuilder();
    private final PlatformActionListener listener = new PlatformActionListener() {
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            states.append(platform.getName()).append(" complete;");
        }

        public void onError(Platform platform, int action, Throwable t) {
            // The expected error entries name exception classes as their messages.
            states.append(platform.getName()).append(" error ").append(t.getMessage()).append(';');
        }

        public void onCancel(Platform platform, int action) {
            states.append(platform.getName()).append(" cancel;");
        }
    };

    /**
     * Package-level so that ShareAPIEntryTest can reuse the same registration.
     */
    static class Registration implements SharePlatformRegistration {
        private HashMap<String, Object> app(String id) {
            HashMap<String, Object> info = new HashMap<>();
            info.put("AppId", id);
            return info;
        }

        public HashMap<String, Object> wechatRegistrationInfo(Context context) { return app("wx1"); }
        public HashMap<String, Object> wechatMomentsRegistrationInfo(Context context) { return app("wx1"); }
        public HashMap<String, Object> wechatFavoriteRegistrationInfo(Context context) { return app("wx1"); }
        /**
         * Sina gets null, and SMS gets an empty map with no app id.
         */
        public HashMap<String, Object> sinaRegistrationInfo(Context context) { return null; }
        public HashMap<String, Object> qqRegistrationInfo(Context context) { return app("qq1"); }
        public HashMap<String, Object> qzoneRegistrationInfo(Context context) { return app("qq1"); }
        public HashMap<String, Object> shortMessageRegistrationInfo(Context context) { return new HashMap<>(); }
        public String shareSDKAppKey() { return "key"; }
        public String shareSDKAppSecret() { return "secret"; }
        public Bundle getDialogSet() { return null; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SharePlatformRegistryKit.setRegistration(new Registration());
        // The key and secret are read back from the kit, so the registration must be set first.
        MobSDK.init(app, SharePlatformRegistryKit.getAppKey(), SharePlatformRegistryKit.getAppSecret());
    }

    private void share(String platform, Platform.ShareParams params) {
        // The builder binds the platform and the listener, build ties the call to the app context,
        // and share sends the params.
        new RealShareCall.ShareCallBuilder().setPlatformName(platform).setPlatformActionListener(listener)
                .build(app).share(params);
    }

    @Test
    public void contentIsSharedToEachChannelAndTheStateReported() {
        share(ShareConstants.PLATFORM_SHORT_MESSAGE, SMSShareData.toShareParams(SMSShareData.create("10086", "see you")));
        // The SMS share starts an activity, which the shadow application captures.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("see you", sms.getStringExtra("sms_body"));

        // Neither WeChat nor QQ is installed here, so those channels report their missing client.
        share(ShareConstants.PLATFORM_WECHAT_MOMENTS, WechatShareData.toShareParams(WechatShareData.create("t", "x", null, "https://a.example/")));
        share(ShareConstants.PLATFORM_QQ, QQShareData.toShareParams(QQShareData.create("t", "x", null, "https://a.example/")));
        // Only SMS completes; each missing client shows as an error named after its exception.
        assertEquals("ShortMessage complete;WechatMoments error WechatClientNotExistException;QQ error QQClientNotExistException;",
                states.toString());
    }

    @Test
    public void blankContentIsDroppedAndTheLinkDecidesTheWechatContent() {
        // A title made only of spaces counts as blank.
        WechatShareData data = WechatShareData.create("  ", "text", "/sdcard/a.png", null);
        data.url = "https://video.example/1";
        Platform.ShareParams params = WechatShareData.toShareParams(data);
        assertNull(params.getTitle());
        assertEquals("/sdcard/a.png", params.getImagePath());
        // With a url and no jumpUrl, the share type is 6.
        assertEquals(6, params.getShareType());

        data.jumpUrl = "https://page.example/";
        params = WechatShareData.toShareParams(data);
        // Once jumpUrl is set it becomes the link, and the share type changes to 0.
        assertEquals("https://page.example/", params.getUrl());
        assertEquals(0, params.getShareType());

        // QQ takes title, text and link only together with a link.
        params = QQShareData.toShareParams(QQShareData.create("t", "x", "https://img.example/a.png", ""));
        // With an empty link, the text is dropped but the image URL is kept.
        assertNull(params.getText());
        assertEquals("https://img.example/a.png", params.getImageUrl());
    }
}
