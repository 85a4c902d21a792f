// Stand-in for the APM agent's class com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation, which is not served.
package com.networkbench.agent.impl.instrumentation;

import android.view.MenuItem;
import android.view.View;

/**
 * These enter and exit hooks are all empty in this stub, whereas the agent's versions record the
 * clicks, item, menu and page selections they wrap.
 */
public class NBSActionInstrumentation {

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onLongClickEventEnter(View view, Object listener) {
    }

    public static void onLongClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }

    public static void onItemSelectedEnter(View view, int position, Object listener) {
    }

    public static void onItemSelectedExit() {
    }

    public static void onMenuItemClickEnter(MenuItem item, Object listener) {
    }

    public static void onMenuItemClickExit() {
    }

    public static void onOptionsItemSelectedEnter(MenuItem item, Object owner) {
    }

    public static void onOptionsItemSelectedExit() {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }
}
