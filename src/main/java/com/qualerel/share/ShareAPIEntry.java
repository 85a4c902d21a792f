/*
 * Static entry point for platform sharing. Each public share method turns its data into
 * Platform.ShareParams and passes it to shareWithListener, which calls shareWithPrivacyCheck. That
 * method holds the request until the privacy policy flow reports agree or next, and then doShare
 * runs. doShare runs only on the main thread: it wraps the caller's listener, or a toast-only
 * default when there is none, in UIThreadPlatformActionListener, initialises MobSDK, and
 * configures the theme's implementation with the stored default config, the extra config and, for
 * direct themes, the global listener. Results come back through that wrapper, which calls the
 * caller's listener and, for direct shares, the global listener on the main thread, posting
 * through UIHandler to UIThreadCallback when a result arrives on another thread.
 */
package com.qualerel.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.interfaces.IPrivacyPolicyListener;
import com.qualerel.share.impl.DirectShareThemeImpl;
import com.qualerel.share.model.QQShareData;
import com.qualerel.share.model.SMSShareData;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.share.model.WeiboShareData;
import com.qualerel.share.utils.SharePlatformRegistryKit;

import java.util.HashMap;

/**
 * 单入口，所有分享操作，有返回结果的，回调为主线程
 */
public final class ShareAPIEntry {
    /**
     * Patch hook read by the PatchProxy checks at the top of the methods below; when
     * PatchProxy.isSupport reports a match, the call is handed to PatchProxy.accessDispatch and
     * the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * doShare passes whatever is stored here when it runs to the theme implementation, so a later
     * setDefaultConfig affects only shares started after it.
     */
    private static ShareDefaultConfig defaultConfig;

    /**
     * The wrapper and UIThreadCallback read this through getGlobalListener at the moment each
     * result is delivered, so replacing or clearing it also changes where results of shares
     * already in progress go.
     */
    private static ShareStateListener globalListener;

    /**
     * Action codes stored in Message.arg1 when a result is posted to the main thread and matched
     * again in UIThreadCallback.handleMessage; they must stay distinct, and a code not handled
     * there reaches no listener.
     */
    private static final int ACTION_COMPLETE = 1;
    private static final int ACTION_ERROR = 2;
    private static final int ACTION_CANCEL = 3;

    /**
     * Shows a short toast for a string resource id; ToastPlatformActionCallback uses it for mapped
     * errors, success and cancel.
     */
    public static void showToast(Context context, int strid) {
        showToastResource(context, strid);
    }

    /**
     * Returns a string resource id for the error, or -1 when none applies;
     * ToastPlatformActionCallback takes -1 as the signal to show the raw message instead.
     */
    public static int getErrorResId(Platform platform, Throwable t) {
        return resolveErrorResId(platform, t);
    }

    public static void showMessage(Context context, CharSequence message) {
        showToastText(context, message);
    }

    /**
     * True only on the thread that owns the main Looper; the wrapper uses it to choose between
     * calling listeners directly and posting a message.
     */
    public static boolean isMainThread() {
        return isOnMainThread();
    }

    public static ShareStateListener getGlobalListener() {
        return globalListener;
    }
    //--------------------------------------------------------------------------------------------LOGIC

    /**
     * @hide
     */
    private static int resolveErrorResId(Platform platform, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{platform, t}, null, changeQuickRedirect, true, 36235, new Class[]{Platform.class, Throwable.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{platform, t}, null, changeQuickRedirect, true, 36235, new Class[]{Platform.class, Throwable.class}, Integer.TYPE)).intValue();
        } else {
            // A plain Throwable has no telling class name, so its message is used as the name
            // instead: new Throwable("QQClientNotExistException") resolves to the QQ client string
            // just as an exception of that class would.
            String className = t.getClass().getSimpleName();
            if ("Throwable".equals(className)) {
                className = t.getMessage();
            }
            //----------------------------------------------------------------------------------PLATFORM_WECHAT
            if ("WechatClientNotExistException".equals(className)) {
                return R.string.share_error_wechat_client_not_exist;
            } else if ("WechatTimelineNotSupportedException".equals(className)) {
                return R.string.share_error_wechat_not_support_moments;
            } else if ("WechatFavoriteNotSupportedException".equals(className)) {
                return R.string.share_error_wechat_not_support_favorite;
            }
            //----------------------------------------------------------------------------------PLATFORM_QQ
            else if ("QQClientNotExistException".equals(className)) {
                return R.string.share_error_qq_client_not_exist;
            }
            //----------------------------------------------------------------------------------PLATFORM_COMMON
            else if (TextUtils.isEmpty(t.getMessage())) {
                return R.string.share_error;
            }
            //----------------------------------------------------------------------------------PLATFORM_SMS
            else if (ShareConstants.PLATFORM_SHORT_MESSAGE.equals(platform.getName())) {
                return R.string.share_error_sms_client_not_exist;
            }
            // -1 means no mapped resource; callers must test for it before using the value as a
            // resource id.
            return -1;
        }
    }

    private static boolean isOnMainThread() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 36236, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 36236, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Compares thread identity, so the answer does not depend on whether the calling thread
        // has a Looper of its own.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    //--------------------------------------------------------------------------------------------SHAREAPI

    /**
     * 设置默认文本分享配置
     */
    public static void setDefaultConfig(ShareDefaultConfig config) {
        defaultConfig = config;
    }

    /**
     * 设置直接分享结果的全局回调
     */
    public static void setGlobalListener(ShareStateListener stateListener) {
        globalListener = stateListener;
    }

    /**
     * Passes no listener, so doShare falls back to ToastPlatformActionCallback and outcomes appear
     * only as toasts.
     */
    public static void share(Context context, IShareTheme theme, Platform.ShareParams params) {
        if (PatchProxy.isSupport(new Object[]{context, theme, params}, null, changeQuickRedirect, true, 36225, new Class[]{Context.class, IShareTheme.class, Platform.ShareParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, theme, params}, null, changeQuickRedirect, true, 36225, new Class[]{Context.class, IShareTheme.class, Platform.ShareParams.class}, Void.TYPE);
        } else {
            shareWithListener(context, theme, params, null);
        }
    }

    /**
     * Each platform method converts its data with the matching toShareParams and pairs it with one
     * fixed ShareTheme; a null listener gives toast-only feedback.
     */
    public static void shareWechat(Context context, WechatShareData data, PlatformActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36226, new Class[]{Context.class, WechatShareData.class, PlatformActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36226, new Class[]{Context.class, WechatShareData.class, PlatformActionListener.class}, Void.TYPE);
        } else {
            shareWithListener(context, ShareTheme.DIRECT_WECHAT, WechatShareData.toShareParams(data), listener);
        }
    }

    //--------------------------------------------------------------------------------------------SHARE

    public static void shareQQ(Context context, QQShareData data, PlatformActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36227, new Class[]{Context.class, QQShareData.class, PlatformActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36227, new Class[]{Context.class, QQShareData.class, PlatformActionListener.class}, Void.TYPE);
        } else {
            shareWithListener(context, ShareTheme.DIRECT_QQ, QQShareData.toShareParams(data), listener);
        }
    }

    /**
     * Reuses QQShareData and its conversion; only the theme differs from shareQQ.
     */
    public static void shareQZone(Context context, QQShareData data, PlatformActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36228, new Class[]{Context.class, QQShareData.class, PlatformActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36228, new Class[]{Context.class, QQShareData.class, PlatformActionListener.class}, Void.TYPE);
        } else {
            shareWithListener(context, ShareTheme.DIRECT_QZONE, QQShareData.toShareParams(data), listener);
        }
    }

    public static void shareSms(Context context, SMSShareData data, PlatformActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36229, new Class[]{Context.class, SMSShareData.class, PlatformActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36229, new Class[]{Context.class, SMSShareData.class, PlatformActionListener.class}, Void.TYPE);
        } else {
            shareWithListener(context, ShareTheme.DIRECT_SHORT_MESSAGE, SMSShareData.toShareParams(data), listener);
        }
    }

    /**
     * Favorite and moments also reuse WechatShareData; the chosen ShareTheme alone decides the
     * target.
     */
    public static void shareWechatFavorite(Context context, WechatShareData data, PlatformActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36230, new Class[]{Context.class, WechatShareData.class, PlatformActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36230, new Class[]{Context.class, WechatShareData.class, PlatformActionListener.class}, Void.TYPE);
        } else {
            shareWithListener(context, ShareTheme.DIRECT_WECHAT_FAVORITE, WechatShareData.toShareParams(data), listener);
        }
    }

    public static void shareWechatMoments(Context context, WechatShareData data, PlatformActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36231, new Class[]{Context.class, WechatShareData.class, PlatformActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36231, new Class[]{Context.class, WechatShareData.class, PlatformActionListener.class}, Void.TYPE);
        } else {
            shareWithListener(context, ShareTheme.DIRECT_WECHAT_MOMENTS, WechatShareData.toShareParams(data), listener);
        }
    }

    public static void shareWeibo(Context context, WeiboShareData data, PlatformActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36232, new Class[]{Context.class, WeiboShareData.class, PlatformActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, data, listener}, null, changeQuickRedirect, true, 36232, new Class[]{Context.class, WeiboShareData.class, PlatformActionListener.class}, Void.TYPE);
        } else {
            shareWithListener(context, ShareTheme.DIRECT_SINA_WEIBO, WeiboShareData.toShareParams(data), listener);
        }
    }


    //--------------------------------------------------------------------------------------------UI_IMPL

    /**
     * 分享主入口
     *
     * @param listener 平台回调接口
     */
    public static void shareWithListener(Context context, IShareTheme theme, Platform.ShareParams params, PlatformActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, theme, params, listener}, null, changeQuickRedirect, true, 36222, new Class[]{Context.class, IShareTheme.class, Platform.ShareParams.class, PlatformActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, theme, params, listener}, null, changeQuickRedirect, true, 36222, new Class[]{Context.class, IShareTheme.class, Platform.ShareParams.class, PlatformActionListener.class}, Void.TYPE);
        } else {
            // No extra config is given, so the theme implementation receives null for it.
            shareWithPrivacyCheck(context, theme, params, null, listener);
        }
    }

    /**
     * 隐私合规检查
     * 待隐私弹窗检查完成后，再继续分享
     *
     * @param context       context
     * @param theme         主题
     * @param params        主体内容
     * @param extraConfig   额外内容
     * @param listener      分享结果监听
     */
    public static void shareWithPrivacyCheck(Context context, final IShareTheme theme, final Platform.ShareParams params, final ShareExtraConfig extraConfig, final PlatformActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, theme, params, extraConfig, listener}, null, changeQuickRedirect, true, 36223, new Class[]{Context.class, IShareTheme.class, Platform.ShareParams.class, ShareExtraConfig.class, PlatformActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, theme, params, extraConfig, listener}, null, changeQuickRedirect, true, 36223, new Class[]{Context.class, IShareTheme.class, Platform.ShareParams.class, ShareExtraConfig.class, PlatformActionListener.class}, Void.TYPE);
        } else {
            // Nothing is shared until the privacy flow calls agree or next; until then this
            // anonymous listener alone holds the context, theme, params and listener.
            HeGuiService.showPrivacyPolicy(context, new IPrivacyPolicyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void agree() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 36237, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 36237, new Class[0], Void.TYPE);
                        return;
                    }
                    // 隐私弹窗同意后将直接调用分享接口进行平台分享
                    ShareAPIEntry.doShare(context, theme, params, extraConfig, listener);
                }

                public void disAgree() {
                }

                // next starts the share the same way agree does, so each call to either one starts
                // its own doShare.
                public void next() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 36238, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 36238, new Class[0], Void.TYPE);
                        return;
                    }
                    ShareAPIEntry.doShare(context, theme, params, extraConfig, listener);
                }
            });
        }
    }

    /**
     * @hide
     */
    public static void doShare(Context context, IShareTheme theme, Platform.ShareParams params, ShareExtraConfig extraConfig, PlatformActionListener originListener) {
        if (PatchProxy.isSupport(new Object[]{context, theme, params, extraConfig, originListener}, null, changeQuickRedirect, true, 36224, new Class[]{Context.class, IShareTheme.class, Platform.ShareParams.class, ShareExtraConfig.class, PlatformActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, theme, params, extraConfig, originListener}, null, changeQuickRedirect, true, 36224, new Class[]{Context.class, IShareTheme.class, Platform.ShareParams.class, ShareExtraConfig.class, PlatformActionListener.class}, Void.TYPE);
            return;
        }
        // Called from any thread other than the main one, it returns without sharing and without
        // notifying any listener, so the privacy callbacks must arrive on the main thread for the
        // share to happen.
        if (!isOnMainThread()) {
            return;
        }
        // The toast callback keeps its context for results that arrive later, so it is given the
        // application context rather than the caller's.
        context = context.getApplicationContext();
        UIThreadPlatformActionListener actionListener;
        // Without a caller listener, outcomes go to the toast-only callback, which is still routed
        // through the main-thread wrapper.
        if (originListener == null) {
            actionListener = new UIThreadPlatformActionListener(new ToastPlatformActionCallback(context));
        } else {
            actionListener = new UIThreadPlatformActionListener(originListener);
            // An IShareActionListener is also exposed through getActionListener. When an existing
            // wrapper is passed back in, its action listener is carried over and the old wrapper
            // becomes the origin, so results pass through both wrappers.
            if (originListener instanceof IShareActionListener) {
                actionListener.setActionListener((IShareActionListener) originListener);
            } else if (originListener instanceof UIThreadPlatformActionListener) {
                actionListener.setActionListener(((UIThreadPlatformActionListener) originListener).getActionListener());
            }
        }

        // directShare decides whether the global listener hears results; it is fixed here from the
        // type of the implementation.
        actionListener.setDirectShare(theme.getImpl() instanceof DirectShareThemeImpl);
        // MobSDK is initialised on every share with the registry's app key and secret, before
        // impl.share makes any platform call.
        MobSDK.init(context, SharePlatformRegistryKit.getAppKey(), SharePlatformRegistryKit.getAppSecret());

        // The implementation belongs to the enum constant and is shared by every share on this
        // theme, so these setters overwrite what the previous share left behind. They must come
        // before impl.share, which reads them.
        ShareThemeImpl impl = theme.getImpl();
        impl.setPlatformActionListener(actionListener);
        // Only direct implementations get the global listener, and they keep the value it has at
        // this moment.
        if (impl instanceof DirectShareThemeImpl) {
            DirectShareThemeImpl directImpl = (DirectShareThemeImpl) impl;
            directImpl.setStateListener(globalListener);
        }
        impl.setShareDefaultConfig(defaultConfig);
        impl.setExtraConfig(extraConfig);
        impl.share(context, params);
    }

    //--------------------------------------------------------------------------------------------UI

    /**
     * @hide
     */
    private static void showToastResource(Context context, int strid) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(strid)}, null, changeQuickRedirect, true, 36233, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(strid)}, null, changeQuickRedirect, true, 36233, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            Toast.makeText(context, strid, Toast.LENGTH_SHORT).show();
        }
    }

    private static void showToastText(Context context, CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{context, text}, null, changeQuickRedirect, true, 36234, new Class[]{Context.class, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, text}, null, changeQuickRedirect, true, 36234, new Class[]{Context.class, CharSequence.class}, Void.TYPE);
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @hide
     */
    public static class ToastPlatformActionCallback implements PlatformActionListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * Used for every toast; doShare passes the application context here.
         */
        private Context context;

        /**
         * @hide
         */
        public ToastPlatformActionCallback(Context context) {
            this.context = context;
        }

        /**
         * Wechat, WechatFavorite and WechatMoments get the finished string; every other platform,
         * QQ, SMS and Weibo included, gets the success string.
         */
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            if (PatchProxy.isSupport(new Object[]{platform, new Integer(action), hashMap}, this, changeQuickRedirect, false, 36239, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{platform, new Integer(action), hashMap}, this, changeQuickRedirect, false, 36239, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE);
            } else if ((platform instanceof Wechat) || (platform instanceof WechatFavorite) || (platform instanceof WechatMoments)) {
                // 微信平台只提示分享完成
                showToast(this.context, R.string.share_finished);
            } else {
                showToast(this.context, R.string.share_success);
            }
        }

        public void onError(Platform platform, int action, Throwable throwable) {
            if (PatchProxy.isSupport(new Object[]{platform, new Integer(action), throwable}, this, changeQuickRedirect, false, 36240, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{platform, new Integer(action), throwable}, this, changeQuickRedirect, false, 36240, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE);
            } else {
                // Uses resolveErrorResId. For -1 the raw throwable message is shown after a fixed
                // prefix, so an unmapped error whose message is "timeout" shows the prefix
                // followed by timeout.
                int toastStrid = getErrorResId(platform, throwable);
                if (toastStrid == -1) {
                    showMessage(this.context, "分享失败：" + throwable.getMessage());
                } else {
                    showToast(this.context, toastStrid);
                }
            }
        }

        public void onCancel(Platform platform, int action) {
            if (PatchProxy.isSupport(new Object[]{platform, new Integer(action)}, this, changeQuickRedirect, false, 36241, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{platform, new Integer(action)}, this, changeQuickRedirect, false, 36241, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE);
            } else {
                showToast(this.context, R.string.share_cancel);
            }
        }
    }

    /**
     * @hide 回到主线程并调用所有的PlatformActionListener接口和全局监听；
     */
    public static class UIThreadPlatformActionListener implements PlatformActionListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Delivers posted results on the main thread. It is built from the same origin listener,
         * so the direct path and the posted path reach the same callee.
         */
        private UIThreadCallback uiCallback;
        private PlatformActionListener originListener;
        /**
         * Copied into every posted message, so the value at posting time decides whether the
         * global listener is called.
         */
        private boolean directShare;

        public PlatformActionListener getOriginListener() {
            return originListener;
        }

        /**
         * doShare reads this through getActionListener to carry it over when this wrapper is
         * passed in again as a caller listener.
         */
        public IShareActionListener actionListener;
        public IShareActionListener getActionListener() {
            return actionListener;
        }

        public void setDirectShare(boolean isDirect) {
            this.directShare = isDirect;
        }
        public void setActionListener(IShareActionListener actionListener) {
            this.actionListener = actionListener;
        }

        /**
         * @hide
         */
        private UIThreadPlatformActionListener(PlatformActionListener origin) {
            // Private, so only code inside ShareAPIEntry, namely doShare, can create wrappers.
            uiCallback = new UIThreadCallback(origin);
            originListener = origin;
        }

        /**
         * On the main thread the origin listener runs first, then the global listener for direct
         * shares. Off the main thread the same data is packed into a map under the keys
         * UIThreadCallback reads and posted through UIHandler.
         */
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (PatchProxy.isSupport(new Object[]{platform, new Integer(i), hashMap}, this, changeQuickRedirect, false, 36243, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{platform, new Integer(i), hashMap}, this, changeQuickRedirect, false, 36243, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE);
            } else if (isMainThread()) {
                if (originListener != null) {
                    originListener.onComplete(platform, i, hashMap);
                }
                if (getGlobalListener() != null && directShare) {
                    getGlobalListener().onComplete(platform, i, hashMap);
                }
            } else {
                // arg1 carries the action code and arg2 the platform's action value; the map
                // carries the platform, the result map and the directShare flag as they are now.
                Message msg = Message.obtain();
                msg.arg1 = ACTION_COMPLETE;
                msg.arg2 = i;
                HashMap<String, Object> map = new HashMap<>();
                map.put("platform", platform);
                map.put("hashMap", hashMap);
                map.put("isDirectShare", directShare);
                msg.obj = map;
                UIHandler.sendMessage(msg, uiCallback);
            }
        }

        /**
         * Same routing as onComplete, with the throwable stored under the throwable key.
         */
        public void onError(Platform platform, int i, Throwable throwable) {
            if (PatchProxy.isSupport(new Object[]{platform, new Integer(i), throwable}, this, changeQuickRedirect, false, 36244, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{platform, new Integer(i), throwable}, this, changeQuickRedirect, false, 36244, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE);
            } else if (isMainThread()) {
                if (originListener != null) {
                    originListener.onError(platform, i, throwable);
                }
                if (getGlobalListener() != null && directShare) {
                    getGlobalListener().onError(platform, i, throwable);
                }
            } else {
                Message msg = Message.obtain();
                msg.arg1 = ACTION_ERROR;
                msg.arg2 = i;
                HashMap<String, Object> map = new HashMap<>();
                map.put("platform", platform);
                map.put("throwable", throwable);
                map.put("isDirectShare", directShare);
                msg.obj = map;
                UIHandler.sendMessage(msg, uiCallback);
            }
        }

        /**
         * A cancel carries nothing beyond the platform and the directShare flag.
         */
        public void onCancel(Platform platform, int i) {
            if (PatchProxy.isSupport(new Object[]{platform, new Integer(i)}, this, changeQuickRedirect, false, 36245, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{platform, new Integer(i)}, this, changeQuickRedirect, false, 36245, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE);
            } else if (isMainThread()) {
                if (originListener != null) {
                    originListener.onCancel(platform, i);
                }
                if (getGlobalListener() != null && directShare) {
                    getGlobalListener().onCancel(platform, i);
                }
            } else {
                Message msg = Message.obtain();
                msg.arg1 = ACTION_CANCEL;
                msg.arg2 = i;
                HashMap<String, Object> map = new HashMap<>();
                map.put("platform", platform);
                map.put("isDirectShare", directShare);
                msg.obj = map;
                UIHandler.sendMessage(msg, uiCallback);
            }
        }
    }


    /**
     * @hide 主线程消息回调
     */
    public static class UIThreadCallback implements Handler.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * The same origin listener the wrapper holds; it may be null, and then only the global
         * listener can be called.
         */
        private PlatformActionListener listener;

        /**
         * @hide
         */
        private UIThreadCallback(PlatformActionListener listener) {
            this.listener = listener;
        }

        public boolean handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 36242, new Class[]{Message.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 36242, new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
            }
            // Expects msg.obj to be the map built by UIThreadPlatformActionListener; the key
            // strings here must match the ones used there.
            HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
            Platform platform = (Platform) map.get("platform");

            // A missing isDirectShare entry counts as not direct, so the global listener is
            // skipped.
            boolean isDirect = map.get("isDirectShare") != null ? (boolean) map.get("isDirectShare") : false;

            // Each case calls the origin listener first and then, for direct shares, the global
            // listener as read now; an arg1 matching no case notifies no one.
            switch (msg.arg1) {
                case ACTION_CANCEL: {
                    if (listener != null) {
                        listener.onCancel(platform, msg.arg2);
                    }
                    if (getGlobalListener() != null && isDirect) {
                        getGlobalListener().onCancel(platform, msg.arg2);
                    }
                    break;
                }
                case ACTION_COMPLETE: {
                    if (listener != null) {
                        listener.onComplete(platform, msg.arg2, (HashMap<String, Object>) map.get("hashMap"));
                    }
                    if (getGlobalListener() != null && isDirect) {
                        getGlobalListener().onComplete(platform, msg.arg2, (HashMap<String, Object>) map.get("hashMap"));
                    }
                    break;
                }
                case ACTION_ERROR: {
                    if (listener != null) {
                        listener.onError(platform, msg.arg2, (Throwable) map.get("throwable"));
                    }
                    if (getGlobalListener() != null && isDirect) {
                        getGlobalListener().onError(platform, msg.arg2, (Throwable) map.get("throwable"));
                    }
                    break;
                }
            }
            return false;
        }
    }

    /**
     * PlatformActionListener 的空实现
     */
    public static class PlatformActionCallback implements PlatformActionListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * Every callback does nothing, so a caller can subclass this and override only the
         * outcomes it needs.
         */
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        }

        public void onError(Platform platform, int action, Throwable throwable) {
        }

        public void onCancel(Platform platform, int action) {
        }
    }

}
