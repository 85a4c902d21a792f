// Stand-in for the APM agent's class com.networkbench.agent.impl.instrumentation.NBSFragmentSession, which is not served.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

/**
 * All session and lifecycle hooks here are empty, so no fragment timing is recorded, unlike the
 * agent, which tracks fragment create, start and resume times.
 */
public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    private NBSFragmentSession() {
    }

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public void fragmentSessionStarted(String fragmentName, String declaringClassName, Object fragment) {
    }

    public void fragmentSessionPause(String fragmentName, Object fragment) {
    }

    public static void fragmentOnCreateEnd(String fragmentName) {
    }

    public static void fragmentOnCreateViewBegin(String fragmentName, String declaringClassName, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(String fragmentName, String declaringClassName) {
    }

    public static void fragmentStartEnd(String fragmentName, String declaringClassName) {
    }

    public static void fragmentSessionResumeBegin(String fragmentName, String declaringClassName) {
    }

    public static void fragmentSessionResumeEnd(String fragmentName, String declaringClassName) {
    }

    public static void setUserVisibleHint(boolean isVisibleToUser, String fragmentName) {
    }
}
