/*
 * Shows simple dialogs through CommonDialogFactory from one shared instance obtained with
 * getInstance. Each public method first offers the call to the Robust PatchProxy and returns at
 * once when a patch handles it. Otherwise it checks its inputs, builds one dialog from the factory
 * and shows it. The two message methods show nothing unless both strings are non-empty, and the
 * custom-view method needs every object argument to be present.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.widget.dialog.CommonDialogFactory;

/**
 * single dialog
 */
public class SingleDialog {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class to decide whether a patch
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eagerly created singleton; the private constructor below stops other classes from making
     * more instances.
     */
    private static final SingleDialog INSTANCE = new SingleDialog();

    private SingleDialog() {
    }

    public static SingleDialog getInstance() {
        return INSTANCE;
    }

    public void showDialog(Activity mActivity, String mRspDesc, String message) {
        // When the proxy reports isSupported, a patch has already run in place of this method, so
        // the body is skipped.
        if (PatchProxy.proxy(new Object[]{mActivity, mRspDesc, message}, this, changeQuickRedirect, false, 4811,
                new Class[]{Activity.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // A null activity returns silently, so callers get no dialog and no error.
        if (mActivity == null) {
            return;
        }
        // A null or empty title or message also skips the dialog; for example ("Error", "") shows
        // nothing.
        if (mRspDesc != null && !mRspDesc.equals("") && message != null && !message.equals("")) {
            CommonDialogFactory.createSingleButtonDialog(mActivity, mRspDesc, message).show();
        }
    }

    public void showDialogWithClickListener(Activity mActivity, String mRspDesc, String message,
            View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{mActivity, mRspDesc, message, onClickListener}, this, changeQuickRedirect,
                false, 4812, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class},
                void.class).isSupported) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // Same non-empty check as showDialog; the listener itself is passed on without a check.
        if (mRspDesc != null && !mRspDesc.equals("") && message != null && !message.equals("")) {
            CommonDialogFactory.createSingleButtonDialogWithListener(
                    mActivity, mRspDesc, message, onClickListener).show();
        }
    }

    public void showCustomDialog(Activity mActivity, View view, String leftMessage,
            int leftColor, String rightMessage, int rightColor,
            View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{mActivity, view, leftMessage, leftColor, rightMessage, rightColor,
                        onClickListener}, this, changeQuickRedirect, false, 4813,
                new Class[]{Activity.class, View.class, String.class, int.class, String.class, int.class,
                        View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Each guard returns without showing anything, so a missing view, label or listener
        // produces no dialog and no error.
        if (leftMessage == null || leftMessage.equals("")) {
            return;
        }
        if (rightMessage == null || rightMessage.equals("")) {
            return;
        }
        if (onClickListener == null) {
            return;
        }

        // Builds the dialog around the supplied view. The left button gets only text and color,
        // and only the right button is bound to onClickListener.
        CommonDialogFactory.createDialogWithView(mActivity, view)
                .left(leftMessage).left(leftColor).right(rightColor)
                .right(rightMessage, onClickListener).show();
    }

    public void showConfirmDialog(Activity mActivity, String leftMessage, int leftColor,
            String rightMessage, int rightColor, String reason,
            View.OnClickListener leftListener, View.OnClickListener rgithListener) {
        if (PatchProxy.proxy(new Object[]{mActivity, leftMessage, leftColor, rightMessage, rightColor, reason,
                        leftListener, rgithListener}, this, changeQuickRedirect, false, 4814,
                new Class[]{Activity.class, String.class, int.class, String.class, int.class, String.class,
                        View.OnClickListener.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // There are no argument checks here: every value goes straight to the factory builder, and
        // the reason text becomes the content with centered gravity.
        CommonDialogFactory.createDialog(mActivity)
                .left(leftMessage, leftListener).left(leftColor).right(rightColor)
                .right(rightMessage, rgithListener).gravity(Gravity.CENTER).content(reason).show();
    }
}
