/*
 * True only for a non-null array whose elements are all non-null and valid; an empty array passes.
 */
package com.qualerel.urlroute.check;

public class ValidChecker {
    public static boolean allValid(IValid... valids) {
        if(valids == null)
            return false;
        for(IValid valid : valids) {
            if(valid == null || !valid.isValid())
                return false;
        }
        return true;
    }
}
