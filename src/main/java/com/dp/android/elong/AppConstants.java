package com.dp.android.elong;

import com.velralio.common.config.CommonConstants;

/**
 * The hotel side's back-end addresses: all the setting app.apiHost (CommonConstants.Server).
 */
public class AppConstants {
    /** The base that a Flutter API path is appended to. */
    public static final String SERVER_URL = CommonConstants.Server.getServerUrl();
    /** The base of a Flutter request whose url is a path. */
    public static final String BASE_URL = CommonConstants.Server.getApiBaseUrl();
    /** The base of an upload whose url is a path. */
    public static final String d = CommonConstants.Server.getServerUrl();
}
