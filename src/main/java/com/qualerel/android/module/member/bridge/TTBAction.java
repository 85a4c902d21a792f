/*
 * Opens the url given in the bridge data for the outer member/ttb route, sending the user through
 * the member/lockPattern route first when a gesture pattern is stored for the member. In that case
 * the url and context wait in fields until onEventMainThread receives the LockPatternEvent.
 */
package com.qualerel.android.module.member.bridge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.android.module.lockpattern.LockPatternController;
import com.qualerel.android.module.lockpattern.LockPatternEvent;
import com.qualerel.android.module.webapp.utils.WebUrlCheckUtil;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.LogCat;

import de.greenrobot.event.EventBus;

/**
 * 打开传入的url，若设置了手势密码则先进行验证
 */
@Interceptors(@Interceptor(name = "login"))
@Router(module = "ttb", project = "member", visibility = Visibility.OUTER)
public class TTBAction extends ContextAction {

    private String mUrl;
    private Context mContext;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        mContext = context;
        mUrl = bridgeData.getString("url");
        LogCat.e("TTBAction", mUrl);
        // The pattern is kept per member, so member id 42 reads the key ttb_lock_psw_42.
        String spKey = "ttb_lock_psw_" + MemoryCache.Instance.getMemberId();
        String pattern = GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).getString(spKey, null);
        // Verification needs both a saved pattern and the controller's unlocked flag; otherwise
        // the url opens directly.
        if (!TextUtils.isEmpty(pattern) && LockPatternController.instance.unlocked) {//打开了手势密码，开始验证
            // Registering before routing means a subscriber is already in place when the result
            // event arrives.
            EventBus.getDefault().register(this);
            URLBridge.createInnerRouter("member", "lockPattern").go(context);
        } else {//没有打开手势密码 不进行验证
            if (!TextUtils.isEmpty(mUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", mUrl);
                WebUrlCheckUtil.openUrl(context, mUrl, bundle);
            }
        }
    }

    public void onEventMainThread(LockPatternEvent event) {
        // Unregistering first makes this listener handle a single lock result only.
        EventBus.getDefault().unregister(this);
        LogCat.e("TTBAction", mUrl + "  " + event.enabled);
        // When enabled is false the url is dropped and nothing opens.
        if (event.enabled) {
            if (!TextUtils.isEmpty(mUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", mUrl);
                WebUrlCheckUtil.openUrl(mContext, mUrl, bundle);
            }
        }
    }
}
