/*
 * Holds a single constant, none, which the static initializer sets to 0.
 */
package com.qualerel.android.busmetro;

public class BR {
    public static final int none;

    static {
        none = 0;
    }
}
