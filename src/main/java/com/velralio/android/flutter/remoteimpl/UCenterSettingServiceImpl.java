package com.velralio.android.flutter.remoteimpl;

import android.content.Context;

import com.velralio.base.BaseApplication;
import com.velralio.lib.common.support.service.myelong.IUCenterSettingService;
import com.velralio.push.core.TEPushManager;

/**
 * The "ucenterSetting" service of the Router: the push switch is the push manager's, the
 * data-saving switch is kept in the app's preferences.
 */
public class UCenterSettingServiceImpl implements IUCenterSettingService {
    private static final String PREFS = "ucenter_setting";
    private static final String KEY_SAVE_FLOW = "save_network_flow";

    @Override
    public boolean getPushSwitch(Context context) {
        return TEPushManager.getInstance().isPushEnabled(app(context));
    }

    @Override
    public void setPushSwitch(Context context, boolean open) {
        if (open) {
            TEPushManager.getInstance().enablePush(app(context));
        } else {
            TEPushManager.getInstance().disablePush(app(context));
        }
    }

    @Override
    public boolean getSaveNetworkFlowSwitch(Context context) {
        return app(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SAVE_FLOW, false);
    }

    @Override
    public void setSaveNetworkFlowSwitch(Context context, boolean open) {
        app(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SAVE_FLOW, open).apply();
    }

    // The plugins hand in their activity, which is null while no Flutter page is attached.
    private static Context app(Context context) {
        return context != null ? context.getApplicationContext() : BaseApplication.getContext();
    }
}
