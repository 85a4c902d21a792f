// Stand-in for the APM agent's class com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation, which is not served.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
