// Stand-in for Utils of the VirtualView engine's common library (com.libra): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.libra;

/**
 * Expression and unit helpers of the VirtualView engine.
 */
public class Utils {
    /**
     * True for a "${...}" data expression.
     */
    public static boolean isEL(String value) {
        return value != null && value.length() > 3 && value.startsWith("${") && value.endsWith("}");
    }

    /**
     * True for a "@{cond ? a : b}" expression.
     */
    public static boolean isThreeUnknown(String value) {
        return value != null && value.length() > 3 && value.startsWith("@{") && value.endsWith("}");
    }

    /**
     * A length given in the template (dp) in pixels of this screen.
     */
    public static int a(double value) {
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        return (int) Math.round(value * density);
    }

    /**
     * True for a value that is resolved against bound data: a "${...}" or "@{...}" expression.
     */
    public static boolean d(String value) {
        return isEL(value) || isThreeUnknown(value);
    }
}
