// Stand-in for the APM agent's annotation com.networkbench.agent.impl.instrumentation.NBSInstrumented, which is not served.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
