/*
 * Request body for a patch query that identifies the app by id, version and flavor. clientType
 * starts at 3 and commandType at "13", so a caller that sets only the app fields sends these
 * values. The setters can replace any value without checks.
 */
package com.qualerel.hotfix.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int appId;
    private String appVersion;
    private int clientType = 3;
    private String commandType = "13";
    private String flavor;

    public int getAppId() {
        return this.appId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public int getClientType() {
        return this.clientType;
    }

    public String getCommandType() {
        return this.commandType;
    }

    public String getFlavor() {
        return this.flavor;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }
}
