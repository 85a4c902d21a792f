// Stand-in for the hot-fix runtime's dispatcher (com.meituan.robust), which is not served.
// No patch is ever loaded: every call answers "not supported", so each caller runs its own body.
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClass, Class returnClass) {
        return new PatchProxyResult();
    }

    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber, Class[] paramsClass, Class returnClass) {
        return false;
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber, Class[] paramsClass, Class returnClass) {
        return null;
    }

    public static void accessDispatchVoid(Object[] params, Object current, ChangeQuickRedirect redirect,
                                          boolean isStatic, int methodNumber, Class[] paramsClass, Class returnClass) {
    }
}
