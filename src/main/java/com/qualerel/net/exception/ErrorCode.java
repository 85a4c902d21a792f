/*
 * Defines negative error codes and a shared map from each registered code to a tip string of the
 * form "Error code : <code>". HttpException looks up this map to build its message.
 */
package com.qualerel.net.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class ErrorCode {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ERROR_CODE_INPUT = -1;
    public static final int ERROR_CODE_CONNECTION = -2;
    public static final int ERROR_CODE_REDUNDANT = -3;
    public static final int ERROR_CODE_CANCELED = -4;

    public static final int ERROR_CODE_UNKNOW = -100;

    public static final HashMap<Integer, String> CODE_STRING_MAP = new HashMap<>();

    static {
        // ERROR_CODE_CANCELED is not registered here, so getTipsBy(-4) returns null unless
        // addErrorCode(-4) is called. Registering a code a second time overwrites its entry with
        // the same text.
        addErrorCode(ERROR_CODE_INPUT);
        addErrorCode(ERROR_CODE_CONNECTION);
        addErrorCode(ERROR_CODE_REDUNDANT);
        addErrorCode(ERROR_CODE_UNKNOW);
    }

    public static void addErrorCode(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 34647, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CODE_STRING_MAP.put(code, "Error code : " + code);
    }

    public static String getTipsBy(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 34648, new Class[]{Integer.TYPE}, String.class);
        // A code that was never registered gives null. For example, getTipsBy(-2) returns "Error
        // code : -2".
        return result.isSupported ? (String) result.result : CODE_STRING_MAP.get(code);
    }
}
