/*
 * Shows a bottom share panel for a screenshot with four platform buttons, slides it in on create
 * and out on finish, and reports the chosen platform to a listener. onCreate binds every button
 * and the surrounding frame to onClick, which passes a platform name to the listener and closes
 * the activity. onFinish and the exit animation's listener share the finishing flag, so the first
 * finish request only plays the slide-out and the finish after it goes through. The shareTo
 * methods build platform-specific data from a ShareData, send it through ShareAPIEntry and record
 * a tracking event with a numeric platform code.
 */
package com.qualerel.android.module.screenshot;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.share.R;
import com.qualerel.share.BaseSharePlatformPage;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.QQShareData;
import com.qualerel.share.model.ShareData;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.track.Track;

/**
 * 截屏分享显示页面
 */
@NBSInstrumented
public class ScreenShotSharePage extends BaseSharePlatformPage implements View.OnClickListener {
    /**
     * Checked at the start of each method below. When PatchProxy reports the call as supported,
     * the method returns at once and skips its own body; onFinish returns the proxy's result
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    /**
     * Set only when the exit slide has ended, so that the following onFinish call lets the finish
     * proceed instead of animating again.
     */
    private boolean finishing;
    private Animation enterAnimation, exitAnimation;
    /**
     * May stay null; onClick then still closes the activity without reporting a platform.
     */
    private ScreenShotShareListener listener;

    public ScreenShotSharePage(ShareData shareData) {
        super(shareData);
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // The layout must be set before the findViewById calls, which look up views inside it.
        activity.setContentView(R.layout.share_common_layout);
        contentView = findViewById(R.id.share_content);

        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_wechat_moments).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_qzone).setOnClickListener(this);
        // The frame around the panel also closes the activity on tap, because onClick ends with
        // finish for any id.
        findViewById(R.id.share_frame).setOnClickListener(this);

        // The animations must be built before setAnimation, otherwise the enterAnimation field
        // would still be null here.
        initAnimations();
        contentView.setAnimation(enterAnimation);
    }

    private void initAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Y moves from 1 to 0 of the panel's own height, so the panel starts one full height below
        // its place and slides up over 300 ms. The exit animation runs the same path in reverse,
        // from 0 to 1.
        enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        enterAnimation.setDuration(300);
        exitAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        exitAnimation.setDuration(300);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 27483, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is raised before finish() so that an onFinish call made from there
                // returns false rather than starting the slide again.
                finishing = true;
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public boolean onFinish() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27478, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Second pass: the slide-out has already played, so the flag is cleared for reuse and
        // false is returned.
        if (finishing) {
            finishing = false;
            return false;
        }
        // First pass: the frame background turns transparent (color 0), the exit slide replaces
        // any remaining enter animation, and the panel is hidden. Returning true leaves the finish
        // to the animation's end callback, which sets finishing and calls finish().
        findViewById(R.id.share_frame).setBackgroundColor(0);
        contentView.clearAnimation();
        contentView.setAnimation(exitAnimation);
        contentView.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27476, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The instrumentation exit call is made on both return paths, so each enter call is
            // paired with an exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Each button maps to the NAME constant of its platform class. The frame matches none of
        // these branches and only closes the activity.
        if (view.getId() == R.id.share_wechat) {
            if (listener != null) {
                listener.onShare(Wechat.NAME);
            }
        } else if (view.getId() == R.id.share_wechat_moments) {
            if (listener != null) {
                listener.onShare(WechatMoments.NAME);
            }
        } else if (view.getId() == R.id.share_qq) {
            if (listener != null) {
                listener.onShare(QQ.NAME);
            }
        } else if (view.getId() == R.id.share_qzone) {
            if (listener != null) {
                listener.onShare(QZone.NAME);
            }
        }
        // Runs for every click, including the four share buttons, so the panel closes right after
        // the listener is told.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void sendTrackEvent(String platform, String nameCn) {
        if (PatchProxy.proxy(new Object[]{platform, nameCn}, this, changeQuickRedirect, false, 27477, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context is cast to Activity, so getContext() must return one. The details are joined
        // from the fixed "1419", the platform code and its display name; for example, shareToQQ
        // sends "3" and "QQ好友".
        Track.getInstance(getContext()).trackActivity((Activity) getContext(), "a_1025", Track.joinArray(new String[]{"1419", platform, nameCn}));
    }

    public interface ScreenShotShareListener {
        void onShare(String platform);
    }

    public void setShareListener(ScreenShotShareListener listener) {
        this.listener = listener;
    }

    /**
     * 分享到微信
     */
    public void shareToWechat(ShareData shareData) {
        if (PatchProxy.proxy(new Object[]{shareData}, this, changeQuickRedirect, false, 27479, new Class[]{ShareData.class}, Void.TYPE).isSupported) {
            return;
        }
        WechatShareData data = WechatShareData.create(shareData.title, shareData.text, shareData.imageUrl, shareData.jumpUrl);
        // userName and path must both be non-empty to be copied; with only userName set, neither
        // one reaches the data.
        if (extraConfig != null
                && !TextUtils.isEmpty(extraConfig.userName)
                && !TextUtils.isEmpty(extraConfig.path)) {
            data.userName = extraConfig.userName;
            data.path = extraConfig.path;
        }
        // The application context is passed rather than the activity, and results come back
        // through mPlatformActionListener from the base page.
        ShareAPIEntry.shareWechat(activity.getApplicationContext(), data, mPlatformActionListener);
        // Tracking runs right after the share call is made, not when the result arrives.
        sendTrackEvent("1", "微信好友");
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareToWechatMoments(ShareData shareData) {
        // A null shareData returns before any share call or tracking event.
        if (PatchProxy.proxy(new Object[]{shareData}, this, changeQuickRedirect, false, 27480, new Class[]{ShareData.class}, Void.TYPE).isSupported || shareData == null) {
            return;
        }
        WechatShareData data = WechatShareData.create(shareData.title, shareData.text, shareData.imageUrl, shareData.jumpUrl);
        ShareAPIEntry.shareWechatMoments(activity.getApplicationContext(), data, mPlatformActionListener);
        // Codes "1" to "4" stand for WeChat friends, Moments, QQ and QZone in the tracking
        // details.
        sendTrackEvent("2", "微信朋友圈");
    }

    /**
     * 分享到QQ好友
     */
    public void shareToQQ(ShareData shareData) {
        if (PatchProxy.proxy(new Object[]{shareData}, this, changeQuickRedirect, false, 27481, new Class[]{ShareData.class}, Void.TYPE).isSupported || shareData == null) {
            return;
        }
        // QQ and QZone use QQShareData, built from the same four fields as the WeChat variants.
        QQShareData data = QQShareData.create(shareData.title, shareData.text, shareData.imageUrl, shareData.jumpUrl);
        ShareAPIEntry.shareQQ(activity.getApplicationContext(), data, mPlatformActionListener);
        sendTrackEvent("3", "QQ好友");
    }


    /**
     * 分享到QQ空间
     */
    public void shareToQZone(ShareData shareData) {
        if (PatchProxy.proxy(new Object[]{shareData}, this, changeQuickRedirect, false, 27482, new Class[]{ShareData.class}, Void.TYPE).isSupported || shareData == null) {
            return;
        }
        QQShareData data = QQShareData.create(shareData.title, shareData.text, shareData.imageUrl, shareData.jumpUrl);
        ShareAPIEntry.shareQZone(activity.getApplicationContext(), data, mPlatformActionListener);
        sendTrackEvent("4", "QQ空间");
    }
}
