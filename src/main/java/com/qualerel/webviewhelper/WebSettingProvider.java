package com.qualerel.webviewhelper;

/**
 * What the host hands WebSetHand when it is made.
 */
public interface WebSettingProvider {

    WebViewClientCallback webViewClientCallback();

    PermissionRequester permissionRequester();

    WebSettingBaseInfoProvider baseInfoProvider();

    WebUrlRule.RuleUrlParamHandle urlParamHandle();

    WebConfigProvider webconfigProvider();
}
