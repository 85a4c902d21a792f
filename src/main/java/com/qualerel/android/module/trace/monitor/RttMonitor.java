/*
 * Records a network round trip as type rtt and derives its data level from the stored fields
 * rather than a constant. Setters store the service name, cost time, response code, result, error
 * code and related values as strings. getDataLevel reads them back and returns 3 for slow or
 * failed calls and 2 otherwise, so the setters must run before the level is read.
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

public class RttMonitor extends AbstractMonitor {

    private static final String KEY_RTT = "rtt";
    private static final String KEY_COST_TIME = "costTime";
    private static final String KEY_SERVICE_NAME = "serviceName";
    private static final String KEY_RESULT = "result";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_APMAT = "apmat";
    private static final String KEY_RSP_CODE = "rspCode";
    private static final String KEY_APP = "app";


    @Override
    public String getType() {
        return KEY_RTT;
    }


    public RttMonitor setApp(String app) {
        data.put(KEY_APP, app);
        return this;
    }

    public RttMonitor setRspCode(String rspCode) {
        data.put(KEY_RSP_CODE, rspCode);
        return this;
    }

    public RttMonitor setServiceName(String serviceName) {
        data.put(KEY_SERVICE_NAME, serviceName);
        return this;
    }

    public RttMonitor setCostTime(String costTime) {
        data.put(KEY_COST_TIME, costTime);
        return this;
    }

    public RttMonitor setApmat(String apmat) {
        data.put(KEY_APMAT, apmat);
        return this;
    }

    public RttMonitor setResult(String result) {
        data.put(KEY_RESULT, result);
        return this;
    }

    public RttMonitor setErrorCode(String errorCode) {
        data.put(KEY_ERROR_CODE, errorCode);
        return this;
    }

    public RttMonitor setNetworkType(String networkType) {
        data.put("networkType", networkType);
        return this;
    }


    @Override
    public int getDataLevel() {
        // A null or non-numeric cost time makes Long.valueOf throw; the exception is caught and
        // the later rules decide. For example, "25000" returns 3 whatever else is set.
        String costTime = data.get(KEY_COST_TIME);
        // 1. 在20s以上，则上报；  2.或非200，则上报

        try {
            long costTimeLong = Long.valueOf(costTime);
            if (costTimeLong >= 20000L) return 3;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When app is "1", only the response code counts: "404" gives 3, while "200", a missing
        // code or an unparseable one gives 2.
        if (data.containsKey(KEY_APP) && TextUtils.equals(data.get(KEY_APP), "1")) {
            String rspCode = data.get(KEY_RSP_CODE);
            try {
                int rspCodeInt = Integer.valueOf(rspCode);
                if (rspCodeInt != 200) return 3;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 2;
        } else {
            // Otherwise level 2 needs errorCode to be exactly "0" and the result to be neither
            // "22" nor "54". errorCode "0" with result "54", or a missing errorCode, gives 3.
            String result = data.get(KEY_RESULT);
            if (("0".equals(data.get(KEY_ERROR_CODE)) && !"22".equals(result) && !"54".equals(result))) {
                return 2;
            } else {
                return 3;
            }


        }
    }
}
