/*
 * Base for one login method's part of a screen. The constructor stores the hosting
 * BaseAccountActivity and immediately calls initViews, where subclasses look up views through
 * findView across the whole activity. getCurrentValue reports the input; saveInitialValue
 * snapshots it, and isValueChanged compares against that snapshot. After a login, handleLoginData
 * tracks the result, saves it and records an event. Unless shouldReportLogin returns true, it then
 * tells the activity the login succeeded.
 */
package com.qualerel.android.module.account.policy;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.account.base.BaseAccountActivity;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.track.Track;

public abstract class LoginPolicy implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String initialValue;               // 初始值

    public BaseAccountActivity activity;

    public LoginPolicy(BaseAccountActivity account, View parentView) {
        activity = account;
        // initViews runs before subclass field initializers, so fields a subclass sets in their
        // declarations are still unset inside it.
        initViews(parentView);
    }

    public abstract void initViews(View parentView);

    public <T extends View> T findView(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false,
                19493, new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Unchecked cast: choosing the wrong T for the id throws ClassCastException at the caller.
        return (T) activity.findViewById(resId);
    }

    // 是否输入改变
    public boolean isValueChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19498, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // TextUtils.equals treats two nulls as equal, so with the default null getCurrentValue
        // this reports no change.
        return !TextUtils.equals(initialValue, getCurrentValue());
    }

    /**
     * 处理登录应该做的事
     */
    public void handleLoginData(String loginType, LoginData loginResBody) {
        if (PatchProxy.proxy(new Object[]{loginType, loginResBody}, this, changeQuickRedirect, false, 19496,
                new Class[]{String.class, LoginData.class}, void.class).isSupported) {
            return;
        }
        LoginDataStore.trackLoginResult(activity, loginType, loginResBody);
        LoginDataStore.saveLoginData(loginResBody);
        Track.getInstance(activity).trackEventType("2");
        // A subclass returning true from shouldReportLogin takes over finishing the login, and
        // loginSuccess is not called here.
        if (!shouldReportLogin()) {
            activity.loginSuccess(false);
        }
    }

    // 发送通用事件
    public void sendEvent(String label, String value) {
        if (PatchProxy.proxy(new Object[]{label, value}, this, changeQuickRedirect, false, 19495,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // 调用自主打点
        activity.sendCommonEvent(label, value);
    }

    // 保存初值信息
    public void saveInitialValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19497, new Class[0], void.class).isSupported) {
            return;
        }
        initialValue = getCurrentValue();
    }

    public void showMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19494, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        activity.showToast(message);
    }

    /**
     * Defaults to false, so handleLoginData completes the login itself.
     */
    public boolean shouldReportLogin() {
        return false;
    }

    /**
     * Returns null unless overridden, which makes saveInitialValue and isValueChanged inert.
     */
    public String getCurrentValue() {
        return null;
    }
}
