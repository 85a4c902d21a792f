/*
 * Records React Native update events as type rn_update with the fixed data level 2. Chained
 * setters store the project id, error type, code and description in the inherited data map.
 */
package com.qualerel.android.module.trace.monitor;

import com.velralio.base.BaseApplication;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;

public class RnUpdateMonitor extends AbstractMonitor {


    /**
     * Also reads the current network type from the application context, so the value reflects the
     * moment this setter runs and is refreshed on each call.
     */
    public RnUpdateMonitor setProjectId(String projectId) {
        data.put("projectId", projectId);
        data.put("networkType", NetworkTypeUtil.getNetworkType(BaseApplication.getContext()));
        return this;
    }

    public RnUpdateMonitor setErrorType(String errorType) {
        data.put("errorType", errorType);
        return this;
    }


    public RnUpdateMonitor setCode(String code) {
        data.put("code", code);
        return this;
    }

    public RnUpdateMonitor setDesc(String desc) {
        data.put("desc", desc);
        return this;
    }


    @Override
    public String getType() {
        return "rn_update";
    }


    @Override
    public int getDataLevel() {
        return 2;
    }

}
