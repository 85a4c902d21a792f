/*
 * Immutable description of one permission request. The Builder creates the host's helper through
 * PermissionHelper.newInstance, which gives an ActivityPermissionHelper for an Activity and a
 * FragmentPermissionHelper for a Fragment. build() copies the permissions array, and getPerms
 * hands out copies, so neither the caller's varargs array nor a returned array can change the
 * stored list.
 */
package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.Fragment;

/**
 * One permission request: the helper of its host, the permissions, the request code and the texts
 * of the rationale.
 */
public final class PermissionRequest {
    private final PermissionHelper<?> helper;
    private final String[] perms;
    private final int requestCode;
    private final String rationale;
    private final int titleResId;
    private final int messageResId;
    private final int theme;

    private PermissionRequest(Builder builder) {
        this.helper = builder.helper;
        // Cloning detaches the request from the varargs array the builder holds. A null perms
        // array throws NullPointerException here.
        this.perms = builder.perms.clone();
        this.requestCode = builder.requestCode;
        this.rationale = builder.rationale;
        this.titleResId = builder.titleResId;
        this.messageResId = builder.messageResId;
        this.theme = builder.theme;
    }

    public PermissionHelper<?> getHelper() {
        return helper;
    }

    public String[] getPerms() {
        // Each call returns a new copy, so changing it does not affect the request.
        return perms.clone();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getRationale() {
        return rationale;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getMessageResId() {
        return messageResId;
    }

    /**
     * 0 means the default dialog theme.
     */
    public int getTheme() {
        return theme;
    }

    public static final class Builder {
        private final PermissionHelper<?> helper;
        private final int requestCode;
        /**
         * Stored without copying; build() makes the copy.
         */
        private final String[] perms;
        private String rationale;
        private int titleResId;
        private int messageResId;
        /**
         * Ints left unset stay 0, which means no title resource, no message resource and the
         * default theme.
         */
        private int theme;

        public Builder(Activity activity, int requestCode, String... perms) {
            // The helper is created when the builder is constructed, not when build() is called.
            this.helper = PermissionHelper.newInstance(activity);
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder(Fragment fragment, int requestCode, String... perms) {
            this.helper = PermissionHelper.newInstance(fragment);
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setTitleResId(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder setMessageResId(int messageResId) {
            this.messageResId = messageResId;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
