/*
 * Record of a resumed fragment by class name, plus a hidden flag, with equality decided by the
 * name only.
 */
package com.velralio.android.tracelessdot.entity.data;

import android.text.TextUtils;

/**
 * A resumed fragment. Two entries are equal when they name the same fragment class.
 */
public class ResumeFragment {

    private final String name;
    private boolean hidden;

    public ResumeFragment(String name) {
        this.name = name;
    }

    public ResumeFragment(String name, boolean hidden) {
        this.name = name;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * hidden is ignored, so a hidden entry and a shown entry of one class are equal. Two null
     * names are equal too, which matches hashCode's 0.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ResumeFragment && TextUtils.equals(name, ((ResumeFragment) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
