/*
 * Builds ready-styled alert dialogs. Static factory methods create a CommonDialog and chain its
 * fluent setters to fill in content text, an extra view and left/right buttons. CommonDialog
 * inflates one fixed layout in its constructor and keeps references to the text, buttons and
 * containers. Each setter changes those views and returns the same dialog, so calls can be chained
 * before show(). Button clicks pass through DismissClickListener, which runs the caller's listener
 * and then dismisses unless dismissable(false) was set. Each method other than the constructors
 * and dismissable first offers its call to PatchProxy and returns the proxy's result instead of
 * running its body when that result is supported.
 */
package com.qualerel.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.AppUtils;
import com.qualerel.widget.R;

/**
 * 提供常用样式的 dialog
 */
public class CommonDialogFactory {
    /**
     * Patch hook for the static factory methods, which pass it to PatchProxy with a null receiver
     * and the static flag set to true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Dialog on StyleDialog's theme with chainable setters. All views are looked up once in the
     * constructor, so the setters can be called right after construction, before show().
     */
    public static class CommonDialog extends StyleDialog {
        /**
         * Patch hook for CommonDialog's instance methods, passed with this as the receiver and the
         * static flag false.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Read by every DismissClickListener at click time, so calling dismissable() also affects
         * listeners that are already installed; true means a button click closes the dialog.
         */
        private boolean mClickDismissable = true;

        /**
         * Inner, not static, so it can reach the enclosing dialog's mClickDismissable, isShowing()
         * and dismiss(); wrapping a caller's listener in it is how the buttons close the dialog.
         */
        @NBSInstrumented
        public class DismissClickListener implements View.OnClickListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Caller's handler, or null for the no-argument form, in which case a click only
             * dismisses.
             */
            private View.OnClickListener clickListener;

            private DismissClickListener() {
            }

            private DismissClickListener(View.OnClickListener listener) {
                this.clickListener = listener;
            }

            @Override
            public void onClick(View v) {
                // The enter call is paired with an exit call on both return paths below, including
                // the patched early return.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38087, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The caller's handler runs before the dismissal, so it still sees the dialog
                // showing; if it dismisses the dialog itself, isShowing() turns false and the
                // second dismiss is skipped.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // After dismissable(false) the dialog stays open after any button click, and the
                // caller must dismiss it.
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
        private TextView mContentText;
        /**
         * Both buttons start with a dismiss-only listener; the left/right overloads that take a
         * listener replace it.
         */
        private Button mLeftButton, mRightButton;
        /**
         * Parent of both buttons, made visible by left(text) or right(text).
         */
        private ViewGroup mButtonContainer;
        /**
         * Receives the views passed to view(); nothing in this class removes them.
         */
        private ViewGroup mViewContainer;

        public CommonDialog(Context context) {
            super(context);
            // The layout must be set before the findViewById calls below; otherwise they return
            // null and the listener setup throws.
            setContentView(R.layout.tcw__dialog);
            mContext = context;
            mContentText = (TextView) findViewById(R.id.tcw__dialog_content);
            // Lets the content text scroll when it is longer than the TextView's visible area.
            mContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
            mLeftButton = (Button) findViewById(R.id.tcw__dialog_button_left);
            // No caller handler, so a button that only has text still closes the dialog on click,
            // unless dismissable(false) is set.
            mLeftButton.setOnClickListener(new DismissClickListener());
            mRightButton = (Button) findViewById(R.id.tcw__dialog_button_right);
            mRightButton.setOnClickListener(new DismissClickListener());
            mButtonContainer = (ViewGroup) findViewById(R.id.tcw__dialog_button_container);
            mViewContainer = (ViewGroup) findViewById(R.id.tcw__dialog_view_container);
        }

        /**
         * One flag drives both back-key cancelling and touch-outside cancelling; the two cannot be
         * set separately here.
         */
        public CommonDialog cancelable(boolean cancel) {
            // The boolean is boxed as a Byte 1 or 0 in the proxy's argument array, while
            // Boolean.TYPE is declared as the parameter type.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38074, new Class[]{Boolean.TYPE}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            setCancelable(cancel);
            setCanceledOnTouchOutside(cancel);
            return this;
        }

        /**
         * Forces the text view visible before setting the text; a dialog built without content
         * keeps whatever visibility the layout gives it.
         */
        public CommonDialog content(CharSequence content) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 38075, new Class[]{CharSequence.class}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            mContentText.setVisibility(View.VISIBLE);
            mContentText.setText(content);
            return this;
        }

        /**
         * Not routed through PatchProxy; it only changes the flag that existing
         * DismissClickListeners read on each click.
         */
        public CommonDialog dismissable(boolean dismissable) {
            this.mClickDismissable = dismissable;
            return this;
        }

        /**
         * Takes android.view.Gravity flags and applies them to the content text only, not to the
         * window, whose gravity show() sets to CENTER.
         */
        public CommonDialog gravity(int gravity) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 38077, new Class[]{Integer.TYPE}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            mContentText.setGravity(gravity);
            return this;
        }

        /**
         * Setting the text also reveals the left button and the shared button container; the right
         * button keeps its own visibility.
         */
        public CommonDialog left(CharSequence text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 38078, new Class[]{CharSequence.class}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            mLeftButton.setText(text);
            mLeftButton.setVisibility(View.VISIBLE);
            mButtonContainer.setVisibility(View.VISIBLE);
            return this;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38073, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCreate(savedInstanceState);
            // Runs after StyleDialog has made the window background transparent; the window spans
            // the full width, and its height wraps the content.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Mirror of left(text) for the right button; both buttons can be visible at once.
         */
        public CommonDialog right(CharSequence text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 38082, new Class[]{CharSequence.class}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            mRightButton.setText(text);
            mRightButton.setVisibility(View.VISIBLE);
            mButtonContainer.setVisibility(View.VISIBLE);
            return this;
        }

        @Override
        public void show() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38086, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mContext instanceof Activity && AppUtils.isActivityAlive((Activity) mContext)) {
                return;
            }
            //调整底部按钮背景
            if (mLeftButton.getVisibility() == View.GONE || mRightButton.getVisibility() == View.GONE) {
                //只有一个按钮, 且可见
                if (mLeftButton.getVisibility() == View.VISIBLE) {
                    // Here the right button must be GONE, so the left button alone takes the
                    // single-button selector.
                    mLeftButton.setBackgroundResource(R.drawable.tcw__selector_dialog_btn);
                } else if (mRightButton.getVisibility() == View.VISIBLE) {
                    // Here the left button is GONE and the right one is visible; when both are
                    // GONE, or both are merely INVISIBLE, no background changes.
                    mRightButton.setBackgroundResource(R.drawable.tcw__selector_dialog_btn);
                }
            }

            // Window setup runs on each show() call: center animation, centered gravity and a
            // transparent window background.
            Window window = getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.Tcw_Animation_CenterDialogWindow);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            // Dialog.show() calls onCreate on the first showing, which sets the window width and
            // height.
            super.show();
        }

        /**
         * Appends rather than replaces, so calling view() twice stacks both views;
         * ViewGroup.addView throws if the view already has a parent.
         */
        public CommonDialog view(View view) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 38076, new Class[]{View.class}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            mViewContainer.addView(view);
            return this;
        }

        /**
         * Takes a color value, not a resource id, for the left button's text; it does not make the
         * button visible.
         */
        public CommonDialog left(int color) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 38079, new Class[]{Integer.TYPE}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            mLeftButton.setTextColor(color);
            return this;
        }

        public CommonDialog right(int color) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 38083, new Class[]{Integer.TYPE}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            mRightButton.setTextColor(color);
            return this;
        }

        /**
         * Swaps in a dismissing wrapper around the listener; it sets no text or visibility, so the
         * button keeps whatever visibility it had.
         */
        public CommonDialog left(View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 38080, new Class[]{View.OnClickListener.class}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            mLeftButton.setOnClickListener(new DismissClickListener(listener));
            return this;
        }

        public CommonDialog right(View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 38084, new Class[]{View.OnClickListener.class}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            mRightButton.setOnClickListener(new DismissClickListener(listener));
            return this;
        }

        /**
         * Sets the text first, then the listener; each inner call makes its own PatchProxy check.
         */
        public CommonDialog left(CharSequence text, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 38081, new Class[]{CharSequence.class, View.OnClickListener.class}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            left(text);
            left(listener);
            return this;
        }

        public CommonDialog right(CharSequence text, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 38085, new Class[]{CharSequence.class, View.OnClickListener.class}, CommonDialog.class);
            if (result.isSupported) {
                return (CommonDialog) result.result;
            }
            right(text);
            right(listener);
            return this;
        }
    }

    /**
     * Bare dialog with no content, view or buttons set; callers fill it through the setters.
     */
    public static CommonDialog createDialog(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 38063, new Class[]{Context.class}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        return new CommonDialog(context);
    }

    /**
     * The view goes into the view container, and the content text is left untouched.
     */
    public static CommonDialog createDialogWithView(Context context, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 38065, new Class[]{Context.class, View.class}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        return new CommonDialog(context).view(view);
    }

    public static CommonDialog createDialogWithContent(Context context, CharSequence content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, content}, null, changeQuickRedirect, true, 38064, new Class[]{Context.class, CharSequence.class}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        return new CommonDialog(context).content(content);
    }

    /**
     * Same chain as createLeftRightDialog: content, then left and right texts, with both buttons
     * keeping dismiss-only listeners.
     */
    public static CommonDialog createDialogWithButtons(Context context, CharSequence content, CharSequence leftText, CharSequence rightText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, content, leftText, rightText}, null, changeQuickRedirect, true, 38067, new Class[]{Context.class, CharSequence.class, CharSequence.class, CharSequence.class}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        return createDialogWithContent(context, content).left(leftText).right(rightText);
    }

    /**
     * Content dialog whose back-key and touch-outside cancelling both follow cancel.
     */
    public static CommonDialog createCancelableDialog(Context context, CharSequence content, boolean cancel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, content, new Byte(cancel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 38066, new Class[]{Context.class, CharSequence.class, Boolean.TYPE}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        return createDialogWithContent(context, content).cancelable(cancel);
    }

    /**
     * The button text comes from a string resource; because this goes through
     * createSingleButtonDialog, the dialog is also non-cancelable.
     */
    public static CommonDialog createConfirmDialog(Context context, CharSequence content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, content}, null, changeQuickRedirect, true, 38068, new Class[]{Context.class, CharSequence.class}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        return createSingleButtonDialog(context, content, context.getString(R.string.tcw__dialog_confirm));
    }

    public static CommonDialog createLeftRightDialog(Context context, CharSequence content, CharSequence leftText, CharSequence rightText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, content, leftText, rightText}, null, changeQuickRedirect, true, 38071, new Class[]{Context.class, CharSequence.class, CharSequence.class, CharSequence.class}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        return createDialogWithContent(context, content).left(leftText).right(rightText);
    }

    /**
     * Each listener runs before the auto-dismiss; a null listener just dismisses.
     */
    public static CommonDialog createDialogWithListeners(Context context, CharSequence content, CharSequence leftText, CharSequence rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, content, leftText, rightText, leftListener, rightListener}, null, changeQuickRedirect, true, 38072, new Class[]{Context.class, CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, View.OnClickListener.class}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        return createDialogWithContent(context, content).left(leftText, leftListener).right(rightText, rightListener);
    }

    /**
     * Passes a null listener, so the single button only dismisses.
     */
    public static CommonDialog createSingleButtonDialog(Context context, CharSequence content, CharSequence buttonText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, content, buttonText}, null, changeQuickRedirect, true, 38069, new Class[]{Context.class, CharSequence.class, CharSequence.class}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        return createSingleButtonDialogWithListener(context, content, buttonText, null);
    }

    public static CommonDialog createSingleButtonDialogWithListener(Context context, CharSequence content, CharSequence buttonText, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, content, buttonText, listener}, null, changeQuickRedirect, true, 38070, new Class[]{Context.class, CharSequence.class, CharSequence.class, View.OnClickListener.class}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        // Uses the right button for the single action and forces cancelable(false), so back and
        // outside touches do not close the dialog.
        return createDialogWithContent(context, content).right(buttonText, listener).cancelable(false);
    }
}
