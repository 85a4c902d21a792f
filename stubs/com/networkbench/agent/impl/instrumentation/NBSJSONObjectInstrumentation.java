// Stand-in for the APM agent's class com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation, which is not served.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
