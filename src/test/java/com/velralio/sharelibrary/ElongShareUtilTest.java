/*
 * Checks how ElongShareUtil and ElongShareCommonUtil route shares and fill in default fields.
 * Before each test, a share-platform registration is installed and HeGuiService is initialised
 * with privacy agreed. After each test, the privacy state is reset because it outlives the test.
 * Neither WeChat nor QQ is installed here, so each share ends in a client-not-installed toast.
 */
package com.velralio.sharelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.android.initializer.app.share.TongChengSharePlatformRegistration;
import com.qualerel.share.utils.SharePlatformRegistryKit;
import com.velralio.lib.entity.ElongShareCommonEntity;
import com.velralio.lib.share.util.ElongShareCommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ElongShareUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SharePlatformRegistryKit.setRegistration(new TongChengSharePlatformRegistration());
        HeGuiService.init(app, "key", new ArrayList<>(), null);
        HeGuiService.agreePrivacy();
    }

    @After
    public void tearDown() {
        HeGuiService.resetPrivacyState();
    }

    @Test
    public void textAndLinkGoToWeChatImageLinkToQQNeitherClientIsHere() {
        // Plain text sent to a WeChat session shows the WeChat-not-installed toast.
        ElongShareUtil.getInstance().shareText(app, "hi", ElongShareWXType.SHARE_2_SESSION);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assert can only see the toast from the next share.
        ShadowToast.reset();
        // JSON carrying only a default title and url also routes to WeChat.
        ElongShareCommonUtil.shareContent(Robolectric.buildActivity(Activity.class).setup().get(), "{\"defaultTitle\":\"t\",\"defaultUrl\":\"https://a.example/\"}");
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // An image share with a link goes to QQ, which is also not installed.
        new ElongShareQQUtil().shareToQQWithImage(app, "t", "x", "https://img.example/a.png", "https://a.example/");
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyChannelFieldsTakeTheDefaultsMessageAndCopyTakeTheLink() {
        // Only the timeline title is set; fillAllFields must keep it and fill the other fields
        // from the defaults.
        ElongShareCommonEntity e = ElongShareCommonUtil.parseEntity(
                "{\"defaultTitle\":\"t\",\"defaultUrl\":\"u\",\"weixinTimelineTitle\":\"own\"}");
        ElongShareCommonUtil.fillAllFields(e);
        assertEquals("t", e.weixinSessionTitle);
        assertEquals("own", e.weixinTimelineTitle);
        assertEquals("u", e.weixinMiniProgramWebPageUrl);
        // The message and copy content take the url, not the title.
        assertEquals("u", e.messageContent);
        assertEquals("u", e.copyContent);
        // A non-string argument gives null rather than an entity.
        assertNull(ElongShareCommonUtil.parseEntity(42));
    }
}
