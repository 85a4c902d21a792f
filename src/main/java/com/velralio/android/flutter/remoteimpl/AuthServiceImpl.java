package com.velralio.android.flutter.remoteimpl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.service.AccountResultKt;
import com.qualerel.android.module.account.service.LoginResBody;
import com.qualerel.android.module.account.util.AccountUtil;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.velralio.base.BaseApplication;
import com.velralio.lib.common.support.service.auth.IAuthService;

/**
 * The "authService" of the Router, backed by the app's account: a login that a Flutter page made
 * is kept as the account module keeps its own, and a logout clears it.
 */
public class AuthServiceImpl implements IAuthService {

    @Override
    public void login(Context context, String loginInfo) {
        if (TextUtils.isEmpty(loginInfo)) {
            return;
        }
        LoginResBody body = JsonHelper.getInstance().fromJson(loginInfo, LoginResBody.class);
        if (body == null || TextUtils.isEmpty(body.getMemberId())) {
            return;
        }
        LoginDataStore.saveLoginData(AccountResultKt.toLoginData(body));
        context = app(context);
        Intent intent = new Intent("action.account.login");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void logout(Context context) {
        AccountUtil.clearAllCaches();
        context = app(context);
        Intent intent = new Intent("action.account.logout");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    // The plugins hand in their activity, which is null while no Flutter page is attached.
    private static Context app(Context context) {
        return context != null ? context.getApplicationContext() : BaseApplication.getContext();
    }
}
