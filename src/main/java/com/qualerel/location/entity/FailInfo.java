/*
 * Describes a location failure as a numeric type, a string code and an attached LogInfo. Setters
 * return the same instance so calls can be chained, for example new
 * FailInfo().setType(TIME_OUT).setCode(TIMEOUT_CODE).
 */
package com.qualerel.location.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class FailInfo {
    public static final int BIZ_ERROR = 7;
    public static final int CONFIG_ERROR = 5;
    public static final int LOCATION_ERROR = 4;
    public static final int LOGIC_ERROR = 6;
    public static final int NET_ERROR = 1;
    public static final int NO_PERMISSION = 2;
    public static final int TIME_OUT = 3;
    public static final int UNKNOWN = -1;
    private static final String DEF_CODE = "-100";
    public static final String TIMEOUT_CODE = "-101";
    public static final String NOT_INIT_CODE = "-102";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays UNKNOWN (-1) until setType is called.
     */
    private int mFailType = UNKNOWN;
    /**
     * Null until setCode or defaultCode runs, so getCode can return null.
     */
    private String mFailCode;
    private LogInfo mLogInfo = new LogInfo();

    public FailInfo defaultCode() {
        mFailCode = DEF_CODE;
        return this;
    }

    public String getCode() {
        return mFailCode;
    }

    public LogInfo getLogInfo() {
        return mLogInfo;
    }

    public int getType() {
        return mFailType;
    }

    public FailInfo setCode(String failCode) {
        mFailCode = failCode;
        return this;
    }

    /**
     * A null argument is ignored, so getLogInfo never returns null.
     */
    public void setLogInfo(LogInfo logInfo) {
        if (logInfo != null) {
            mLogInfo = logInfo;
        }
    }

    public FailInfo setType(int failType) {
        mFailType = failType;
        return this;
    }
}
