// Stands in for Function of the com.midaza pure-Java utilities (not in the first commit, not served).
package com.midaza.android.framework.purejava.util.function;

/** Turns a T into an R. */
public interface Function<T, R> {

    R apply(T t);
}
