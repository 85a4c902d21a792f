// Stand-in for the APM agent's class com.networkbench.agent.impl.NBSAppAgent, which is not served.
package com.networkbench.agent.impl;

import java.util.Map;

/**
 * In this stub every method is empty or gives a fixed value (null or empty text), so nothing is
 * recorded or sent, whereas the agent keeps these values and events and reports them.
 */
public class NBSAppAgent {

    public static String getSwitchConfig() {
        return null;
    }

    public static String getCrossProcessHeaderValue() {
        return "";
    }

    public static void setOaidData(String oaid) {
    }

    public static void setUserIdentifier(String userIdentifier) {
    }

    public static void setUserCrashMessage(String key, String value) {
    }

    public static void leaveBreadcrumb(String breadcrumb) {
    }

    public static void onEvent(String eventId, String tag, Map<String, Object> props) {
    }

    public static void reportErrorFlutter(String reason, Map<String, Object> props, String stacktrace, Integer type) {
    }

    public static void enterActionFlutter(String name, Integer key, String enterTime) {
    }

    public static void leaveAction(Integer key, String leaveTime, String tag, Map<String, Object> props) {
    }

    public static void leaveActionFlutterPage(Integer key, String leaveTime, String tag, Map<String, Object> props) {
    }

    public static void startWebRequestTiming(Map<String, Object> data) {
    }

    public static void stopWebRequestTiming(Map<String, Object> data) {
    }

    public static void setCustomOnResumeEndIns(String className) {
    }
}
