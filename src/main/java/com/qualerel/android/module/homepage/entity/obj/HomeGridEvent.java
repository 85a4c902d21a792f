/*
 * Holds a single enabled flag, which is false until it is set.
 */
package com.qualerel.android.module.homepage.entity.obj;

public class HomeGridEvent {
    public boolean enabled;
}
