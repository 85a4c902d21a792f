/*
 * Maps any resolved value to a truth value for conditions. null, false, JSONObject.NULL, empty
 * JSON objects or arrays, and strings that are empty, "null" or any casing of "false" are false;
 * every other value, including the number 0, is true.
 */
package com.tmall.wireless.vaf.virtualview.core.math;

import com.libra.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetermineHelper {

    public static boolean isTrue(Object conditionValue) {
        if (null == conditionValue) {
            return false;
        }

        if (conditionValue instanceof Boolean) {
            return (Boolean) conditionValue;
        }

        if (conditionValue instanceof String) {
            return !(TextUtils.isEmpty((CharSequence) conditionValue) || TextUtils.equals((CharSequence) conditionValue, (CharSequence) "null") || TextUtils.equals(((String) conditionValue).toLowerCase(), "false"));
        } else if (conditionValue instanceof JSONObject) {
            return ((JSONObject) conditionValue).length() != 0;
        } else if (conditionValue instanceof JSONArray) {
            return ((JSONArray) conditionValue).length() != 0;
        } else if (conditionValue.equals(JSONObject.NULL)) {
            return false;
        }

        return true;

    }
}
