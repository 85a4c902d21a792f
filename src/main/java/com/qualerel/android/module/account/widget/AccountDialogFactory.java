/*
 * Creates account-module dialogs and defines CommonDialog, a StyleDialog with a title, scrollable
 * content text and up to two buttons. Its chained setters each return the dialog itself. The
 * static factories build on one another: createWithTitleAndContent sets title and content, the
 * button variants add left and/or right buttons, and the single-button variant also makes the
 * dialog non-cancelable. Every button click goes through DismissClickListener, which runs the
 * caller's listener first and then dismisses the dialog unless dismissable(false) was set. show()
 * restyles a lone visible button and centres the window on a transparent background before calling
 * the base show. Most methods first check the Robust PatchProxy and return a loaded patch's result
 * instead of running their body.
 */
package com.qualerel.android.module.account.widget;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.account.R;
import com.qualerel.utils.AppUtils;
import com.qualerel.widget.dialog.StyleDialog;

/**
 * Dialog工厂类，封装对CommonDialog各种类型样式的创建
 */

public class AccountDialogFactory {
    /**
     * Patch hook for the static factories; their proxy calls pass null as the target and true to
     * mark the method static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建基础的Dialog
     */
    public static CommonDialog create(Context context) {
        Object[] parms = {context};
        PatchProxyResult patch = PatchProxy.proxy(parms, null, changeQuickRedirect, true, 20356, new Class[]{Context.class}, CommonDialog.class);
        if (patch.isSupported) {
            return (CommonDialog) patch.result;
        }

        // Plain dialog; title, content and buttons become visible only as their setters are
        // called.
        return new CommonDialog(context);
    }

    /**
     * 创建仅含有内容的Dialog
     */
    public static CommonDialog createWithContent(Context context, CharSequence content) {
        Object[] parms = {context, content};
        PatchProxyResult patch = PatchProxy.proxy(parms, null, changeQuickRedirect, true, 20357, new Class[]{Context.class, CharSequence.class}, CommonDialog.class);
        if (patch.isSupported) {
            return (CommonDialog) patch.result;
        }

        return new CommonDialog(context).content(content);
    }

    /**
     * 创建含有标题和内容的Dialog
     */
    public static CommonDialog createWithTitleAndContent(Context context, CharSequence title, CharSequence content) {
        Object[] parms = {context, title, content};
        PatchProxyResult patch = PatchProxy.proxy(parms, null, changeQuickRedirect, true, 20358, new Class[]{Context.class, CharSequence.class, CharSequence.class}, CommonDialog.class);
        if (patch.isSupported) {
            return (CommonDialog) patch.result;
        }

        // Title and content are both made visible here. The titled factories below all start from
        // this call, so a change here reaches every one of them.
        return new CommonDialog(context).title(title).content(content);
    }

    /**
     * 创建仅含有内容并可设置是否可取消的Dialog
     */
    public static CommonDialog createCancelableWithContent(Context context, CharSequence content, boolean cancelable) {
        Object[] parms = {context, content, new Byte(cancelable ? (byte) 1 : (byte) 0)};
        PatchProxyResult patch = PatchProxy.proxy(parms, null, changeQuickRedirect, true, 20359, new Class[]{Context.class, CharSequence.class, Boolean.TYPE}, CommonDialog.class);
        if (patch.isSupported) {
            return (CommonDialog) patch.result;
        }

        // Goes through createWithContent's public entry, so a patch on that method also applies
        // here; the flag governs both the back key and touches outside the dialog.
        return createWithContent(context, content).cancelable(cancelable);
    }

    /**
     * 创建有标题、内容以及两个按钮的Dialog
     */
    public static CommonDialog createWithTwoButtons(Context context, CharSequence title, CharSequence content, CharSequence leftButtonText, CharSequence rightButtonText) {
        Object[] parms = {context, title, content, leftButtonText, rightButtonText};
        PatchProxyResult patch = PatchProxy.proxy(parms, null, changeQuickRedirect, true, 20360, new Class[]{Context.class, CharSequence.class, CharSequence.class, CharSequence.class, CharSequence.class}, CommonDialog.class);
        if (patch.isSupported) {
            return (CommonDialog) patch.result;
        }

        // Both buttons keep the default DismissClickListener with nothing wrapped, so either click
        // only dismisses; callers attach behaviour afterwards with left(listener) or
        // right(listener).
        return createWithTitleAndContent(context, title, content)
                .left(leftButtonText).right(rightButtonText);
    }

    /**
     * 创建有标题、内容以及两个按钮的Dialog
     */
    public static CommonDialog createWithTwoButtonTexts(Context context, CharSequence title, CharSequence content, CharSequence leftButtonText, CharSequence rightButtonText) {
        Object[] parms = {context, title, content, leftButtonText, rightButtonText};
        PatchProxyResult patch = PatchProxy.proxy(parms, null, changeQuickRedirect, true, 20363, new Class[]{Context.class, CharSequence.class, CharSequence.class, CharSequence.class, CharSequence.class}, CommonDialog.class);
        if (patch.isSupported) {
            return (CommonDialog) patch.result;
        }

        // Same construction as createWithTwoButtons; the two differ only in their patch ids.
        return createWithTitleAndContent(context, title, content)
                .left(leftButtonText).right(rightButtonText);
    }

    /**
     * 创建有标题、内容以及两个按钮，两个按钮分别对应自己的文本和点击事件的Dialog
     */
    public static CommonDialog createWithTwoButtonListeners
    (Context context, CharSequence title, CharSequence content, CharSequence leftButtonText, CharSequence rightButtonText,
     View.OnClickListener leftButtonListener, View.OnClickListener rightButtonListener) {

        Object[] parms = {context, title, content, leftButtonText, rightButtonText, leftButtonListener, rightButtonListener};
        PatchProxyResult patch = PatchProxy.proxy(parms, null, changeQuickRedirect, true, 20364, new Class[]{Context.class, CharSequence.class, CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, View.OnClickListener.class}, CommonDialog.class);
        if (patch.isSupported) {
            return (CommonDialog) patch.result;
        }

        // Each listener is wrapped, so it runs first and the dialog then dismisses unless
        // dismissable(false) was set.
        return createWithTitleAndContent(context, title, content)
                .left(leftButtonText, leftButtonListener).right(rightButtonText, rightButtonListener);
    }

    /**
     * 创建有标题、内容以及一个按钮的Dialog
     */
    public static CommonDialog createWithButton(Context context, CharSequence title, CharSequence content, CharSequence buttonText) {
        Object[] parms = {context, title, content, buttonText};
        PatchProxyResult patch = PatchProxy.proxy(parms, null, changeQuickRedirect, true, 20361, new Class[]{Context.class, CharSequence.class, CharSequence.class, CharSequence.class}, CommonDialog.class);
        if (patch.isSupported) {
            return (CommonDialog) patch.result;
        }

        // A null listener means the button only dismisses the dialog.
        return createWithButtonListener(context, title, content, buttonText, null);
    }

    /**
     * 创建有标题、内容以及一个按钮，并自定义按钮点击监听的Dialog
     */
    public static CommonDialog createWithButtonListener(Context context, CharSequence title, CharSequence content, CharSequence buttonText, View.OnClickListener listener) {
        Object[] parms = {context, title, content, buttonText, listener};
        PatchProxyResult patch = PatchProxy.proxy(parms, null, changeQuickRedirect, true, 20362, new Class[]{Context.class, CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class}, CommonDialog.class);
        if (patch.isSupported) {
            return (CommonDialog) patch.result;
        }

        // Only the right button is shown, and the dialog cannot be closed by the back key or an
        // outside touch. With the default dismissability, clicking that button is what closes it.
        // show() gives this lone button the single-button background and white text.
        return createWithTitleAndContent(context, title, content)
                .right(buttonText, listener).cancelable(false);
    }

    /**
     * Each section appears only after its setter is called. Setters return this for chaining and
     * may be called in any order before show(), which reads the final button visibility.
     */
    public static class CommonDialog extends StyleDialog {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Used for colour and resource lookups in configLinkContent and show(), and for the
         * activity check in show().
         */
        private Context mContext;
        private TextView mTitleText;
        private TextView mContentText;
        private Button mLeftButton;
        private Button mRightButton;
        /**
         * Made visible as soon as either button gets text, and never hidden again by this class.
         */
        private ViewGroup mButtonContainer;
        private ViewGroup mViewContainer;
        /**
         * Every DismissClickListener reads this at click time, so dismissable() takes effect even
         * when called after the buttons are set up. It defaults to true, meaning any button click
         * closes the dialog.
         */
        private boolean mClickDismissable = true;

        public CommonDialog(Context context) {
            super(context);
            // The layout must be set before the findViewById calls below, which would otherwise
            // find no views.
            setContentView(R.layout.account_layout_dialog);

            mContext = context;
            mTitleText = (TextView) findViewById(R.id.tv_dialog_title);
            mContentText = (TextView) findViewById(R.id.tv_dialog_content);
            // Lets long content scroll inside its TextView; configLinkContent later swaps this for
            // link handling.
            mContentText.setMovementMethod(ScrollingMovementMethod.getInstance());

            mLeftButton = (Button) findViewById(R.id.btn_dialog_left);
            // Default listener with nothing wrapped: a click only dismisses the dialog (when
            // dismissable).
            mLeftButton.setOnClickListener(new DismissClickListener());
            mRightButton = (Button) findViewById(R.id.btn_dialog_right);
            mRightButton.setOnClickListener(new DismissClickListener());

            mButtonContainer = (ViewGroup) findViewById(R.id.layout_dialog_button_container);
            mViewContainer = (ViewGroup) findViewById(R.id.layout_dialog_view_container);
        }

        public CommonDialog title(CharSequence value) {
            Object[] parms = {value};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20366, new Class[]{CharSequence.class}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            // Visibility is set along with the text, so a null or empty title still leaves the
            // title view visible.
            mTitleText.setVisibility(View.VISIBLE);
            mTitleText.setText(value);
            return this;
        }

        public CommonDialog content(CharSequence value) {
            Object[] parms = {value};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20367, new Class[]{CharSequence.class}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            mContentText.setVisibility(View.VISIBLE);
            mContentText.setText(value);
            return this;
        }

        /**
         * Makes clickable spans in the content respond to taps. A TextView holds one movement
         * method, so this replaces the scrolling one; LinkMovementMethod extends
         * ScrollingMovementMethod, so long content still scrolls. The transparent highlight keeps
         * a tapped link from showing a coloured background, and setTextSize(14) is in scaled
         * pixels.
         */
        public CommonDialog configLinkContent() {
            Object[] parms = {};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20368, new Class[]{}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            mContentText.setMovementMethod(LinkMovementMethod.getInstance());
            mContentText.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            mContentText.setTextSize(14);
            return this;
        }

        /**
         * 设置是否可点击取消
         */
        public CommonDialog cancelable(boolean value) {
            Object[] parms = {new Byte(value ? (byte) 1 : (byte) 0)};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20365, new Class[]{Boolean.TYPE}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            // Back-key cancel and outside-touch cancel follow the same flag; e.g.
            // cancelable(false) leaves only the buttons, or code, to close the dialog.
            setCancelable(value);
            setCanceledOnTouchOutside(value);
            return this;
        }

        /**
         * 设置是否可点击任意按钮之后可取消
         */
        public CommonDialog dismissable(boolean value) {
            // Not routed through the patch proxy. With false, button clicks still run their
            // listeners but leave the dialog open, so the caller must dismiss it.
            mClickDismissable = value;
            return this;
        }

        /**
         * 设置内容文本的对齐方式
         */
        public CommonDialog gravity(int gravity) {
            Object[] parms = {new Integer(gravity)};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20369, new Class[]{Integer.TYPE}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            // Affects only the content text; the title keeps the alignment from the layout.
            mContentText.setGravity(gravity);
            return this;
        }

        /**
         * 设置按钮文本
         */
        public CommonDialog left(CharSequence value) {
            Object[] parms = {value};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20370, new Class[]{CharSequence.class}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            // Showing one button also shows the container. The other button stays as the layout
            // set it, and show() checks that state to choose the single-button style.
            mLeftButton.setText(value);
            mLeftButton.setVisibility(View.VISIBLE);
            mButtonContainer.setVisibility(View.VISIBLE);
            return this;
        }

        public CommonDialog right(CharSequence value) {
            Object[] parms = {value};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20374, new Class[]{CharSequence.class}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            mRightButton.setText(value);
            mRightButton.setVisibility(View.VISIBLE);
            mButtonContainer.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * 设置按钮文字颜色色值
         */
        public CommonDialog left(int value) {
            Object[] parms = {new Integer(value)};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20371, new Class[]{Integer.TYPE}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            // Takes a colour int, not a resource id. show() overwrites it with white when this is
            // the only visible button.
            mLeftButton.setTextColor(value);
            return this;
        }

        public CommonDialog right(int value) {
            Object[] parms = {new Integer(value)};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20375, new Class[]{Integer.TYPE}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            mRightButton.setTextColor(value);
            return this;
        }

        /**
         * 按钮点击事件，不改变按钮文本
         */
        public CommonDialog left(View.OnClickListener listener) {
            Object[] parms = {listener};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20372, new Class[]{View.OnClickListener.class}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            // Replaces the current listener; the wrapper keeps the dismiss behaviour. Text and
            // visibility are untouched, so a button set up only this way stays as the layout shows
            // it.
            mLeftButton.setOnClickListener(new DismissClickListener(listener));
            return this;
        }

        public CommonDialog right(View.OnClickListener listener) {
            Object[] parms = {listener};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20376, new Class[]{View.OnClickListener.class}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            mRightButton.setOnClickListener(new DismissClickListener(listener));
            return this;
        }

        public CommonDialog left(CharSequence value, View.OnClickListener listener) {
            Object[] parms = {value, listener};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20373, new Class[]{CharSequence.class, View.OnClickListener.class}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            // Text/visibility and listener are independent, so the order of these two calls does
            // not matter; each call still passes its own patch check.
            left(value);
            left(listener);
            return this;
        }

        public CommonDialog right(CharSequence value, View.OnClickListener listener) {
            Object[] parms = {value, listener};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20377, new Class[]{CharSequence.class, View.OnClickListener.class}, CommonDialog.class);
            if (patch.isSupported) {
                return (CommonDialog) patch.result;
            }

            right(value);
            right(listener);
            return this;
        }

        @NBSInstrumented
        public class DismissClickListener implements View.OnClickListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            private View.OnClickListener listener;

            private DismissClickListener() {

            }

            private DismissClickListener(View.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                // Enter and exit instrumentation calls must pair, so both return paths below call
                // onClickEventExit.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Object[] parms = {v};
                PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20379, new Class[]{View.class}, Void.TYPE);
                if (patch.isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // The caller's listener runs while the dialog is still showing. If it dismisses
                // the dialog itself, the isShowing() check below skips a second dismiss.
                if (listener != null) {
                    listener.onClick(v);
                }

                if (mClickDismissable && isShowing()) {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }

        @Override
        public void show() {
            Object[] parms = {};
            PatchProxyResult patch = PatchProxy.proxy(parms, this, changeQuickRedirect, false, 20378, new Class[]{}, Void.TYPE);
            if (patch.isSupported) {
                return;
            }
            if (mContext instanceof Activity && AppUtils.isActivityAlive((Activity) mContext)) {
                return;
            }
            // 只显示一个按钮时，使用单按钮的背景和文字颜色
            if (mLeftButton.getVisibility() == View.GONE || mRightButton.getVisibility() == View.GONE) {
                if (mLeftButton.getVisibility() == View.VISIBLE) {
                    mLeftButton.setBackgroundResource(R.drawable.bg_selector_dialog_btn);
                    mLeftButton.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));
                } else if (mRightButton.getVisibility() == View.VISIBLE) {
                    mRightButton.setBackgroundResource(R.drawable.bg_selector_dialog_btn);
                    mRightButton.setTextColor(ContextCompat.getColor(mContext, R.color.main_white));
                }
            }
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                // Centres the dialog and clears the window background, so only the layout's own
                // drawing shows; this is reapplied on each show before the base call.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(lp);
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }
            super.show();
        }
    }
}
