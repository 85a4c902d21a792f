/*
 * Process-wide entry point for push: a singleton that stores the context and PushConfig and
 * initialises the enabled channels on a PushThreadUtil task. It also keeps a stored on/off switch,
 * and enabling or disabling applies that switch to every channel strategy in the factory map.
 * getContext and getPushConfig return null until init has run, and XiaomiFactory.initPush relies
 * on getPushConfig being set.
 */
package com.velralio.push.core;

import android.content.Context;
import android.util.Log;

import com.velralio.push.constant.PushConstant;
import com.velralio.push.interfaces.Strategy;
import com.velralio.push.utils.PushSharedPreferenceUtil;
import com.velralio.push.utils.PushThreadUtil;
import com.velralio.push.utils.PushUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TEPushManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TEPushManager";
    /**
     * Taken from the InnerPush holder when this class initialises; getInstance always returns this
     * same object.
     */
    private static TEPushManager instance = InnerPush.getInstance();
    private Context context;
    private PushConfig pushConfig;

    public void prepare(Context context) {
    }

    /**
     * Stores the context and config and sets PushConstant.pushMode synchronously, then hands
     * channel initialisation to PushThreadUtil.execute.
     */
    public void init(final Context context, int pushMode, final PushConfig pushConfig) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(pushMode), pushConfig}, this, changeQuickRedirect, false,
                6813, new Class[]{Context.class, Integer.TYPE, PushConfig.class}, void.class).isSupported) {
            return;
        }
        this.context = context;
        this.pushConfig = pushConfig;
        PushConstant.pushMode = pushMode;
        PushThreadUtil.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6817, new Class[0], void.class)
                        .isSupported) {
                    return;
                }
                // Channels start in a fixed order: Honor, Huawei, Vivo, Oppo, Xiaomi, Getui. A
                // PushInitException from any initPush is caught here and logged, and no later
                // channel in that order is started in that run; other exceptions are not caught
                // here.
                try {
                    PushUtil.getMetaData(context, "PACKAGE");
                    // The task reads the final parameters captured from init, not the fields, so a
                    // later init call does not change what this run reads.
                    if (pushConfig.isHonorEnabled()) {
                        PushChannelFactory.getStrategy(PushConstant.CHANNEL_HONOR).initPush(context);
                    }
                    // Huawei also requires PushUtil.isHuaweiDevice, so enabling it on other
                    // devices does nothing.
                    if (pushConfig.isHuaweiEnabled() && PushUtil.isHuaweiDevice()) {
                        PushChannelFactory.getStrategy(PushConstant.CHANNEL_HUAWEI).initPush(context);
                    }
                    if (pushConfig.isVivoEnabled()) {
                        PushChannelFactory.getStrategy(PushConstant.CHANNEL_VIVO).initPush(context);
                    }
                    if (pushConfig.isOppoEnabled()) {
                        PushChannelFactory.getStrategy(PushConstant.CHANNEL_OPPO).initPush(context);
                    }
                    if (pushConfig.isXiaomiEnabled()) {
                        PushChannelFactory.getStrategy(PushConstant.CHANNEL_XIAOMI).initPush(context);
                    }
                    if (pushConfig.isGetuiEnabled()) {
                        PushChannelFactory.getStrategy(PushConstant.CHANNEL_GETUI).initPush(context);
                    }
                } catch (PushInitException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public static TEPushManager getInstance() {
        return instance;
    }

    private TEPushManager() {
    }

    public PushConfig getPushConfig() {
        return pushConfig;
    }

    public boolean isPushEnabled(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6816,
                new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Reads the stored switch under KEY_PUSH_SWITCH; when the switch was never written, the
        // default TRUE is returned.
        return PushSharedPreferenceUtil.getPreference(context, "KEY_PUSH_SWITCH", Boolean.TRUE).booleanValue();
    }

    public void enablePush(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6814, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // The switch is saved before the channels are opened, so isPushEnabled already reports
        // true while the calls below run.
        PushSharedPreferenceUtil.putPreference(context, "KEY_PUSH_SWITCH", Boolean.TRUE);
        // Every strategy in the factory map is opened, whether or not its channel is enabled in
        // PushConfig.
        for (Strategy strategy : PushChannelFactory.strategies.values()) {
            strategy.openPush(context);
        }
    }

    public void disablePush(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6815, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // Mirrors enablePush: stores FALSE, then closes every channel in the factory map
        // regardless of configuration.
        PushSharedPreferenceUtil.putPreference(context, "KEY_PUSH_SWITCH", Boolean.FALSE);
        for (Strategy strategy : PushChannelFactory.strategies.values()) {
            strategy.closePush(context);
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Holder class whose static field creates the single TEPushManager the first time InnerPush is
     * used.
     */
    public static class InnerPush {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static TEPushManager instance = new TEPushManager();

        public static TEPushManager getInstance() {
            return instance;
        }

        private InnerPush() {
        }
    }
}
