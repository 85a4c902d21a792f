/*
 * Immutable set of per-channel switches, built through the nested Builder. The Builder collects
 * flags with chained setters. build copies them field by field into a new PushConfig through the
 * Builder's static getters, so setter calls made after build do not change configs already built.
 * TEPushManager.init reads the channel flags to choose which channels to initialise, and
 * XiaomiFactory reads isNotificationEnabled.
 */
package com.velralio.push.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PushConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean oppoEnabled;
    private boolean vivoEnabled;
    private boolean xiaomiEnabled;
    private boolean huaweiEnabled;
    private boolean getuiEnabled;
    private boolean notificationEnabled;
    private boolean honorEnabled;

    /**
     * Copies each flag from the builder; the builder must be non-null because its fields are read
     * directly.
     */
    public PushConfig(Builder builder) {
        this.oppoEnabled = Builder.getOppoEnabled(builder);
        this.vivoEnabled = Builder.getVivoEnabled(builder);
        this.xiaomiEnabled = Builder.getXiaomiEnabled(builder);
        this.huaweiEnabled = Builder.getHuaweiEnabled(builder);
        this.getuiEnabled = Builder.getGetuiEnabled(builder);
        this.notificationEnabled = Builder.getNotificationEnabled(builder);
        this.honorEnabled = Builder.getHonorEnabled(builder);
    }

    /**
     * True unless the builder turned it off; when it is true, XiaomiFactory throws
     * PushInitException after registering.
     */
    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public boolean isGetuiEnabled() {
        return getuiEnabled;
    }

    public boolean isHonorEnabled() {
        return honorEnabled;
    }

    public boolean isHuaweiEnabled() {
        return huaweiEnabled;
    }

    public boolean isOppoEnabled() {
        return oppoEnabled;
    }

    public boolean isVivoEnabled() {
        return vivoEnabled;
    }

    public boolean isXiaomiEnabled() {
        return xiaomiEnabled;
    }

    /**
     * Fluent builder whose setters each return this so calls chain. Example: new
     * Builder().setXiaomiEnabled(true).build() gives a config with Xiaomi and notifications
     * enabled and every other channel off.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean xiaomiEnabled;
        private boolean huaweiEnabled;
        private boolean vivoEnabled;
        private boolean oppoEnabled;
        private boolean getuiEnabled;
        /**
         * The only flag that defaults to true; every channel flag defaults to false, so each
         * channel must be enabled explicitly.
         */
        private boolean notificationEnabled = true;
        private boolean honorEnabled;

        /**
         * Static accessors that let the PushConfig constructor read the private builder fields.
         */
        public static boolean getOppoEnabled(Builder builder) {
            return builder.oppoEnabled;
        }

        public static boolean getVivoEnabled(Builder builder) {
            return builder.vivoEnabled;
        }

        public static boolean getXiaomiEnabled(Builder builder) {
            return builder.xiaomiEnabled;
        }

        public static boolean getHuaweiEnabled(Builder builder) {
            return builder.huaweiEnabled;
        }

        public static boolean getGetuiEnabled(Builder builder) {
            return builder.getuiEnabled;
        }

        public static boolean getNotificationEnabled(Builder builder) {
            return builder.notificationEnabled;
        }

        public static boolean getHonorEnabled(Builder builder) {
            return builder.honorEnabled;
        }

        /**
         * Returns a new PushConfig on each call unless the patch hook supplies the result.
         */
        public PushConfig build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6812,
                    new Class[]{}, PushConfig.class);
            if (proxyResult.isSupported) {
                return (PushConfig) proxyResult.result;
            }
            return new PushConfig(this);
        }

        public Builder setXiaomiEnabled(boolean xiaomiEnabled) {
            this.xiaomiEnabled = xiaomiEnabled;
            return this;
        }

        public Builder setVivoEnabled(boolean vivoEnabled) {
            this.vivoEnabled = vivoEnabled;
            return this;
        }

        public Builder setOppoEnabled(boolean oppoEnabled) {
            this.oppoEnabled = oppoEnabled;
            return this;
        }

        public Builder setHuaweiEnabled(boolean huaweiEnabled) {
            this.huaweiEnabled = huaweiEnabled;
            return this;
        }

        public Builder setGetuiEnabled(boolean getuiEnabled) {
            this.getuiEnabled = getuiEnabled;
            return this;
        }

        public Builder setHonorEnabled(boolean honorEnabled) {
            this.honorEnabled = honorEnabled;
            return this;
        }

        public Builder setNotificationEnabled(boolean notificationEnabled) {
            this.notificationEnabled = notificationEnabled;
            return this;
        }
    }
}
