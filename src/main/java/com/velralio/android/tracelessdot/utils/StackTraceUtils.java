/*
 * Builds a short description of the calling code from the current thread's stack. It skips leading
 * frames that belong to stack capture itself, then joins up to two frames as class:method
 * separated by semicolons. It returns null when no frame is collected.
 */
package com.velralio.android.tracelessdot.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StackTraceUtils {

    private static final String THREAD_CLASS = "java.lang.Thread";
    private static final String VM_STACK_CLASS = "dalvik.system.VMStack";
    private static final String GET_STACK_TRACE_METHOD = "getStackTrace";
    private static final String GET_THREAD_STACK_TRACE_METHOD = "getThreadStackTrace";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCallerInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 5062, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StackTraceElement[] els = Thread.currentThread().getStackTrace();
        // A stack of fewer than 3 frames yields null without any scan.
        if (els == null || els.length < 3) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        int index = 0;
        for (int i = 0, len = els.length; i < len; i++) {
            StackTraceElement el = els[i];
            // the first frames are skipped only when they belong to the stack trace machinery
            if (i <= 2) {
                // Example: frames VMStack.getThreadStackTrace, Thread.getStackTrace,
                // StackTraceUtils.getCallerInfo, a.A.foo, b.B.bar give "a.A:foo;b.B:bar". Only
                // indexes 0 to 2 are tested, so a matching frame at index 3 or later is kept.
                if (THREAD_CLASS
                        .equals(el.getClassName()) || VM_STACK_CLASS
                        .equals(el.getClassName()) || GET_STACK_TRACE_METHOD
                        .equals(el.getMethodName()) || GET_THREAD_STACK_TRACE_METHOD
                        .equals(el.getMethodName()) || StackTraceUtils.class.getName()
                        .equals(el.getClassName()) || "getBizStackTrace"
                        .equals(el.getMethodName())) {
                    continue;
                }
            }

            buffer.append(el.getClassName() + ":" + el.getMethodName());
            buffer.append(";");
            // The pre-increment counts the frame just appended, so the loop stops after the second
            // kept frame.
            if (++index >= 2)
                break;
        }
        if (buffer.length() > 0) {
            //去掉末尾的分号
            buffer.deleteCharAt(buffer.length() - 1);
        } else {
            return null;
        }
        return buffer.toString();
    }

}
