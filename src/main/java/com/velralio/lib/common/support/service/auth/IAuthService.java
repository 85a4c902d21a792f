package com.velralio.lib.common.support.service.auth;

import android.content.Context;

import com.velralio.android.hotelproxy.common.interfaces.IService;

/**
 * The account's login and logout, registered in the Router under "authService".
 */
public interface IAuthService extends IService {

    /**
     * Takes over a login that a Flutter page made; loginInfo is the login's answer as JSON.
     */
    void login(Context context, String loginInfo);

    void logout(Context context);
}
