/*
 * Holds the settings for a request's loading dialog: a string resource id for the message and
 * whether the dialog can be cancelled. Values are set only through Builder, whose build() copies
 * them into a new DialogConfig. newBuilder() goes the other way, seeding a Builder with an
 * existing config's values so a changed copy can be built without touching the original. The
 * static accessor pairs on both classes read the private fields across the outer and inner class.
 */
package com.qualerel.android.module.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.core.R;

/**
 * 请求加载对话框的配置
 */
public final class DialogConfig {

    /**
     * Volatile, so a config built on one thread is read with its latest values on another. No
     * setter exists, so values change only through a new instance.
     */
    private volatile int loadingMessage;

    private volatile boolean cancelable;

    public boolean isCancelable() {
        return cancelable;
    }

    public int getLoadingMessage() {
        return loadingMessage;
    }

    public Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23347, new Class[0], Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        return new Builder(DialogConfig.this);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23348, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "RequestInfo{" + "loadingMessage=" + loadingMessage + ", cancelable=" + cancelable + '}';
    }

    /**
     * Private, so Builder.build() is the only way to create an instance.
     */
    private DialogConfig(Builder builder) {
        this.loadingMessage = Builder.getLoadingMessage(builder);
        this.cancelable = Builder.isCancelable(builder);
    }

    /**
     * DialogConfig的构建器
     */
    public static class Builder {
        private int loadingMessage;

        private boolean cancelable;

        public Builder() {
            // These defaults are used when the caller sets nothing: the shared loading string
            // resource and a cancelable dialog.
            this.loadingMessage = R.string.loading_public_default;
            this.cancelable = true;
        }

        private Builder(DialogConfig request) {
            this.loadingMessage = DialogConfig.getLoadingMessage(request);
            this.cancelable = DialogConfig.isCancelable(request);
        }

        public Builder setLoadingMessage(int message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(message)}, this, changeQuickRedirect, false, 23349, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Zero is not a valid Android resource id, so it is rejected with
            // IllegalArgumentException instead of producing a dialog with no message.
            if (message == 0) {
                throw new IllegalArgumentException("loadingMessage must have value");
            }
            this.loadingMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call returns a new DialogConfig, so the builder can be reused and later changes to
         * it do not reach configs already built.
         */
        public DialogConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23350, new Class[0], DialogConfig.class);
            if (result.isSupported) {
                return (DialogConfig) result.result;
            }
            return new DialogConfig(Builder.this);
        }

        public static int getLoadingMessage(Builder instance) {
            return instance.loadingMessage;
        }

        public static boolean isCancelable(Builder instance) {
            return instance.cancelable;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getLoadingMessage(DialogConfig instance) {
        return instance.loadingMessage;
    }

    public static boolean isCancelable(DialogConfig instance) {
        return instance.cancelable;
    }
}
