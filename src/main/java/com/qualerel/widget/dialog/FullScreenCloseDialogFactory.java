/*
 * Builds full-screen dialogs that show caller-supplied content inside a fixed layout with a close
 * control. FullScreenCloseDialog inflates that layout under the full-screen theme. Every content
 * setter, including the overridden setContentView variants, replaces only what sits in the inner
 * container. Clicks on the close control pass through DismissClickListener, which runs an optional
 * caller listener and then dismisses unless dismissable(false) was set. The static factories build
 * on each other: the view variant adds content to the bare dialog, and the listener variant adds a
 * close listener on top of that.
 */
package com.qualerel.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.AppUtils;
import com.qualerel.widget.R;

/**
 * 全屏对话弹框
 */

public final class FullScreenCloseDialogFactory {
    /**
     * Patch hook for the three static factories, which pass it with a null receiver and the static
     * flag true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 全屏的 dialog
     * 需要设置 contentView
     */
    public static FullScreenCloseDialog createFullScreenDialog(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 38088, new Class[]{Context.class}, FullScreenCloseDialog.class);
        if (result.isSupported) {
            return (FullScreenCloseDialog) result.result;
        }
        // The constructor is private, so code outside the factory class obtains instances only
        // through these methods.
        return new FullScreenCloseDialog(context);
    }

    /**
     * 全屏的 dialog
     */
    public static FullScreenCloseDialog createFullScreenDialogWithView(Context context, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 38089, new Class[]{Context.class, View.class}, FullScreenCloseDialog.class);
        if (result.isSupported) {
            return (FullScreenCloseDialog) result.result;
        }
        // Content goes through setContentLayout, replacing anything already in the container.
        return createFullScreenDialog(context).setContentLayout(view);
    }

    /**
     * 具有关闭按钮的全屏 dialog
     */
    public static FullScreenCloseDialog createFullScreenDialogWithCloseListener(Context context, View view, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view, listener}, null, changeQuickRedirect, true, 38090, new Class[]{Context.class, View.class, View.OnClickListener.class}, FullScreenCloseDialog.class);
        if (result.isSupported) {
            return (FullScreenCloseDialog) result.result;
        }
        // The listener is wrapped, so the close control still dismisses after running it.
        return createFullScreenDialogWithView(context, view).setCloseListener(listener);
    }

    /**
     * 具有关闭按钮的全屏 dialog
     */
    public static class FullScreenCloseDialog extends Dialog {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shared with every DismissClickListener and read at click time; true by default.
         */
        private boolean mClickDismissable = true;

        /**
         * Same wrapper as in CommonDialog: it runs an optional listener, then dismisses the
         * enclosing dialog if mClickDismissable is true and the dialog is showing.
         */
        @NBSInstrumented
        public class DismissClickListener implements View.OnClickListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Null when built by the no-argument constructor; a click then only dismisses.
             */
            private View.OnClickListener clickListener;

            private DismissClickListener() {
            }

            private DismissClickListener(View.OnClickListener listener) {
                this.clickListener = listener;
            }

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38101, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The caller's handler runs first; if it dismisses the dialog itself, isShowing()
                // turns false and no second dismiss happens.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (mClickDismissable && isShowing()) {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }

        /**
         * Constructor context, kept for the Activity check in show().
         */
        private Context mContext;
        private View mCloseIcon;
        /**
         * Holds exactly one content child at a time, because every setter clears it before adding.
         */
        private FrameLayout mContentContainer;

        private FullScreenCloseDialog(Context context) {
            super(context, R.style.Tcw_FullScreenDialog);
            // Calls super.setContentView because this class overrides setContentView to fill the
            // container; the override would reach mContentContainer while it is still null.
            super.setContentView(R.layout.tcw__dialog_full_screen_close);
            mContext = context;
            mContentContainer = (FrameLayout) findViewById(R.id.tcw__dialog_full_screen_close_container);
            mCloseIcon = findViewById(R.id.tcw__dialog_full_screen_close_button);
            // The close control dismisses by default, even before setCloseListener is called.
            mCloseIcon.setOnClickListener(new DismissClickListener());
        }

        /**
         * One flag drives both back-key cancelling and touch-outside cancelling.
         */
        public FullScreenCloseDialog cancelable(boolean cancel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38096, new Class[]{Boolean.TYPE}, FullScreenCloseDialog.class);
            if (result.isSupported) {
                return (FullScreenCloseDialog) result.result;
            }
            setCancelable(cancel);
            setCanceledOnTouchOutside(cancel);
            return this;
        }

        public FullScreenCloseDialog dismissable(boolean dismissable) {
            this.mClickDismissable = dismissable;
            return this;
        }

        /**
         * Takes a View visibility constant such as View.GONE; the control's listener stays
         * installed either way.
         */
        public FullScreenCloseDialog setCloseButtonVisibility(int visibility) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 38095, new Class[]{Integer.TYPE}, FullScreenCloseDialog.class);
            if (result.isSupported) {
                return (FullScreenCloseDialog) result.result;
            }
            mCloseIcon.setVisibility(visibility);
            return this;
        }

        /**
         * Replaces the default listener; passing null gives back dismiss-only behaviour.
         */
        public FullScreenCloseDialog setCloseListener(View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 38094, new Class[]{View.OnClickListener.class}, FullScreenCloseDialog.class);
            if (result.isSupported) {
                return (FullScreenCloseDialog) result.result;
            }
            mCloseIcon.setOnClickListener(new DismissClickListener(listener));
            return this;
        }

        /**
         * Replace semantics: earlier content is removed first. Example: setContentLayout(a) then
         * setContentLayout(b) leaves only b in the container.
         */
        public FullScreenCloseDialog setContentLayout(View contentLayout) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{contentLayout}, this, changeQuickRedirect, false, 38091, new Class[]{View.class}, FullScreenCloseDialog.class);
            if (result.isSupported) {
                return (FullScreenCloseDialog) result.result;
            }
            if (mContentContainer.getChildCount() > 0) {
                mContentContainer.removeAllViews();
            }
            mContentContainer.addView(contentLayout);
            return this;
        }

        /**
         * Passing the container as parent lets the layout root's layout_ attributes resolve as
         * FrameLayout params.
         */
        public FullScreenCloseDialog setContentLayout(int layoutResId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutResId)}, this, changeQuickRedirect, false, 38092, new Class[]{Integer.TYPE}, FullScreenCloseDialog.class);
            if (result.isSupported) {
                return (FullScreenCloseDialog) result.result;
            }
            // inflate without attaching, so the inflated view itself is added to the container
            View contentLayout = LayoutInflater.from(getContext()).inflate(layoutResId, mContentContainer, false);
            return setContentLayout(contentLayout);
        }

        /**
         * Same replace semantics, but the given params are used instead of the view's own.
         */
        public FullScreenCloseDialog setContentLayout(View contentLayout, ViewGroup.LayoutParams lp) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{contentLayout, lp}, this, changeQuickRedirect, false, 38093, new Class[]{View.class, ViewGroup.LayoutParams.class}, FullScreenCloseDialog.class);
            if (result.isSupported) {
                return (FullScreenCloseDialog) result.result;
            }
            if (mContentContainer.getChildCount() > 0) {
                mContentContainer.removeAllViews();
            }
            mContentContainer.addView(contentLayout, lp);
            return this;
        }

        @Override
        public void setContentView(@NonNull View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 38099, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            setContentLayout(view);
        }

        @Override
        public void setContentView(@NonNull View view, ViewGroup.LayoutParams layoutParams) {
            if (PatchProxy.proxy(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, 38098, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
                return;
            }
            setContentLayout(view, layoutParams);
        }

        @Override
        public void setContentView(int layoutResId) {
            if (PatchProxy.proxy(new Object[]{new Integer(layoutResId)}, this, changeQuickRedirect, false, 38097, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            setContentLayout(layoutResId);
        }

        @Override
        public void show() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38100, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mContext instanceof Activity && AppUtils.isActivityAlive((Activity) mContext)) {
                return;
            }
            // Unlike CommonDialog, no window attributes are changed here before showing.
            super.show();
        }
    }
}
