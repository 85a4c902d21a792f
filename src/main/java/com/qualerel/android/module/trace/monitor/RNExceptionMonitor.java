/*
 * Builds the payload for a React Native exception report: chained setters write the project id,
 * error type, code, description and network type into the inherited data map. getType returns a
 * fixed tag. getDataLevel reads the stored code back to choose a severity. Each proxied method
 * first lets PatchProxy substitute a patched result.
 */
package com.qualerel.android.module.trace.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RNExceptionMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed type tag for every report this class produces.
     */
    private static final String RN_EXCEPTION_TYPE = "rn_exception";

    /**
     * Keys in the data map that other readers of the payload must match exactly.
     */
    private static final String TIME = "time";
    private static final String PROJECT_ID = "projectId";
    private static final String ERROR_TYPE = "errorType";
    private static final String CODE = "code";
    private static final String DESC = "desc";

    @Override
    public String getType() {
        return RN_EXCEPTION_TYPE;
    }

    public RNExceptionMonitor setProjectId(String projectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 28105, new Class[]{String.class}, RNExceptionMonitor.class);
        if (result.isSupported) {
            return (RNExceptionMonitor) result.result;
        }
        // Stored as given; unlike PageAccessMonitor, no page name is parsed to derive it.
        data.put(PROJECT_ID, projectId);
        return this;
    }

    public RNExceptionMonitor setErrorType(String errorType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorType}, this, changeQuickRedirect, false, 28106, new Class[]{String.class}, RNExceptionMonitor.class);
        if (result.isSupported) {
            return (RNExceptionMonitor) result.result;
        }
        data.put(ERROR_TYPE, errorType);
        return this;
    }

    public RNExceptionMonitor setCode(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 28107, new Class[]{String.class}, RNExceptionMonitor.class);
        if (result.isSupported) {
            return (RNExceptionMonitor) result.result;
        }
        data.put(CODE, code);
        return this;
    }

    public RNExceptionMonitor setDesc(String desc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 28108, new Class[]{String.class}, RNExceptionMonitor.class);
        if (result.isSupported) {
            return (RNExceptionMonitor) result.result;
        }
        data.put(DESC, desc);
        return this;
    }

    public RNExceptionMonitor setNetworkType(String networkType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 28109, new Class[]{String.class}, RNExceptionMonitor.class);
        if (result.isSupported) {
            return (RNExceptionMonitor) result.result;
        }
        data.put("networkType", networkType);
        return this;
    }

    @Override
    public int getDataLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28110, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only an exact "0" gives level 2. Unlike PageAccessMonitor, a missing or empty code gives
        // level 3 here, as does any code such as "500".
        if ("0".equals(data.get(CODE))) {
            return 2;
        }
        return 3;
    }
}
