// Stand-in for the APM agent's class com.networkbench.agent.impl.instrumentation.NBSTraceUnit, which is not served.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
