/*
 * Contract through which code outside this interface supplies network addresses, request headers,
 * login state, app type, habitual residence and external member id.
 */
package com.fenvadex.lib.iflutterextra.account;

import com.qualerel.net.RealHeaders;

public interface FlutterAccountService {
    String getNetWorkUrl(String enumApi);

    RealHeaders getNetWorkHeader(String enumApi);

    boolean isLogin();

    int getAppType();

    String getHabitualResidenceId();

    String getHabitualResidence();

    String getExternalMemberId();
}
