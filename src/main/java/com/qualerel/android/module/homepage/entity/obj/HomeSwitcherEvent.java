/*
 * Pairs an enabled flag with an array of switch type strings, which starts null.
 */
package com.qualerel.android.module.homepage.entity.obj;

public class HomeSwitcherEvent {
    public boolean enabled;
    public String[] switchTypes;
}
