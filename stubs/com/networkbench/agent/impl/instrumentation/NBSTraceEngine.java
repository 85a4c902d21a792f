// Stand-in for the APM agent's class com.networkbench.agent.impl.instrumentation.NBSTraceEngine, which is not served.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
