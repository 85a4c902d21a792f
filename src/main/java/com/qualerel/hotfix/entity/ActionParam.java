/*
 * Plain holder for an action payload: command info text, an integer data version, extra parameter
 * text and an md5 string. Each is read and written through a matching getter and setter with no
 * checks. No method here consults the static ChangeQuickRedirect field.
 */
package com.qualerel.hotfix.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class ActionParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String commandInfo;
    private int dataVersion;
    private String extendParams;
    private String md5;

    public String getCommandInfo() {
        return this.commandInfo;
    }

    public int getDataVersion() {
        return this.dataVersion;
    }

    public String getExtendParams() {
        return this.extendParams;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setCommandInfo(String commandInfo) {
        this.commandInfo = commandInfo;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
