/*
 * Reports a native location attempt under the type "native_location". It records whether the
 * location came from cache, whether it succeeded, the result JSON as text, error and geocoding
 * error text, and the elapsed time. Setters store strings in the inherited data entries and return
 * this for chaining. The data level is held in its own int field rather than in the entries, so it
 * is set through setDataLevel, not a string setter.
 */
package com.qualerel.android.module.trace.monitor;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class LocationNewMonitor extends AbstractMonitor {
    private static final String KEY_IS_CACHE = "isCache";
    private static final String KEY_IS_SUCCESS = "isSuccess";
    private static final String KEY_DATA = "data";
    private static final String KEY_ERROR = "error";
    private static final String KEY_COST_TIME = "costTime";
    private static final String KEY_GEOCODE_ERROR = "geocodeError";
    /**
     * This is per instance, so a setDataLevel call on one LocationNewMonitor changes only the
     * level reported by that instance.
     */
    private int dataLevel = 2;

    public LocationNewMonitor setCostTime(String costTime) {
        data.put(KEY_COST_TIME, costTime);
        return this;
    }

    public LocationNewMonitor setData(JSONObject dataJson) {
        // A null JSONObject is recorded as an empty string instead of null; otherwise the object
        // is turned into its JSON text through NBSJSONObjectInstrumentation.toString.
        String dataStr = dataJson != null ? NBSJSONObjectInstrumentation.toString(dataJson) : "";
        data.put(KEY_DATA, dataStr);
        return this;
    }

    public LocationNewMonitor setError(String error) {
        data.put(KEY_ERROR, error);
        return this;
    }

    public LocationNewMonitor setGeocodeError(String geocodeError) {
        data.put(KEY_GEOCODE_ERROR, geocodeError);
        return this;
    }

    public LocationNewMonitor setIsCache(String isCache) {
        data.put(KEY_IS_CACHE, isCache);
        return this;
    }

    @Override
    public int getDataLevel() {
        return dataLevel;
    }

    public LocationNewMonitor setIsSuccess(String isSuccess) {
        data.put(KEY_IS_SUCCESS, isSuccess);
        return this;
    }

    public LocationNewMonitor setDataLevel(int level) {
        // Only 1 to 4 are kept. Any other value, such as 0 or 5, resets the level to 2.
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
    public String getType() {
        return "native_location";
    }
}
