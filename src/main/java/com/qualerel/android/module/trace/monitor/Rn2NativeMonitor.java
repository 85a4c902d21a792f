/*
 * Describes one React Native to native bridge call, reported as type rn_bridge. Setters store the
 * sub type, method, request, payload and cost time as strings in the inherited data map and return
 * this for chaining. Unlike the other monitors here, its data level can be chosen per instance.
 */
package com.qualerel.android.module.trace.monitor;

public class Rn2NativeMonitor extends AbstractMonitor {

    private static final String KEY_SUB_TYPE = "subType";
    private static final String KEY_METHOD = "method";
    private static final String KEY_REQUEST = "request";
    private static final String KEY_DATA = "data";
    private static final String KEY_COST_TIME = "costTime";

    /**
     * Per instance, so setDataLevel on one Rn2NativeMonitor changes only the level reported by
     * that instance.
     */
    private int dataLevel = 2;

    @Override
    public String getType() {
        return "rn_bridge";
    }

    public Rn2NativeMonitor setSubType(String subType) {
        data.put(KEY_SUB_TYPE, subType);
        return this;
    }

    public Rn2NativeMonitor setMethod(String method) {
        data.put(KEY_METHOD, method);
        return this;
    }

    public Rn2NativeMonitor setRequest(String request) {
        data.put(KEY_REQUEST, request);
        return this;
    }

    /**
     * The hex argument is stored unchanged under the data key.
     */
    public Rn2NativeMonitor setData(String hex) {
        data.put(KEY_DATA, hex);
        return this;
    }

    public Rn2NativeMonitor setCostTime(String costTime) {
        data.put(KEY_COST_TIME, costTime);
        return this;
    }


    /**
     * Accepts only 1–4. Any other value resets the level to 2.
     */
    public Rn2NativeMonitor setDataLevel(int level) {
        switch (level) {
            case 1:
                dataLevel = 1;
                break;
            case 2:
                dataLevel = 2;
                break;
            case 3:
                dataLevel = 3;
                break;
            case 4:
                dataLevel = 4;
                break;
            default:
                dataLevel = 2;
                break;
        }
        return this;
    }

    @Override
    public int getDataLevel() {
        return dataLevel;
    }


}
