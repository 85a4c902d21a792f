/*
 * Sets up hotel-wide state: the constructor stores an app Context in a static field, and init()
 * then loads user data, prepares caches, registers an account broadcast receiver and initialises
 * HotelMMKV. The receiver refreshes user data after a login broadcast and clears it after a
 * logout. Because the context is static, the Context of the most recently constructed instance is
 * the one every getAppContext caller sees.
 */
package com.velralio.android.hotelproxy.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.velralio.android.hotelcontainer.cache.HotelMMKV;
import com.velralio.android.hotelcontainer.utils.HotelCacheUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotelGlobalsInit {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and null until an instance is constructed; registerAccountReceiver relies on it being
     * set.
     */
    private static Context appContext;

    public HotelGlobalsInit(Context mContext){
        appContext = mContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 初始化
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        User.init();
        HotelCacheUtils.initCache();
        registerAccountReceiver();
        HotelMMKV.initialize(appContext);

    }


    /**
     * 登录/登出的广播
     */
    public static final String ACTION_LOGOUT_LEGACY = "account.intent.action.LOGOUT";
    public static final String ACTION_LOGIN_LEGACY = "account.intent.action.LOGIN";
    public static final String ACTION_ACCOUNT_LOGIN = "action.account.login";
    public static final String ACTION_ACCOUNT_LOGOUT = "action.account.logout";
    private final BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3068, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            String action = intent.getAction();
            // Both the current and the legacy action names are accepted here, though registration
            // subscribes to only one pair.
            if (action.equals(ACTION_ACCOUNT_LOGIN) || action.equals(ACTION_LOGIN_LEGACY)) {
                // 登录成功，重新用户信息进行更新
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3069, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        User.init();
                    }
                }, 600);
            } else if (action.equals(ACTION_ACCOUNT_LOGOUT) || action.equals(ACTION_LOGOUT_LEGACY)) {
                // 登出，清楚用户信息缓存
                User.clearMemberInfo();
            }
        }
    };

    private void registerAccountReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        // Online mode subscribes to the action.account.* names, and otherwise to the legacy
        // account.intent.action.* names; the choice is fixed at registration.
        filter.addAction(HotelEnvironmentUtils.isOnline() ? ACTION_ACCOUNT_LOGIN : ACTION_LOGIN_LEGACY);
        filter.addAction(HotelEnvironmentUtils.isOnline() ? ACTION_ACCOUNT_LOGOUT : ACTION_LOGOUT_LEGACY);
        HotelGlobalsInit.getAppContext().registerReceiver(accountReceiver, filter);
    }

}
