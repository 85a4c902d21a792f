/*
 * Bottom-anchored dialog wrapping an IDKeyBoard. create() builds the dialog and its keyboard, and
 * the keyboard's done key dismisses the dialog. The entered ID is read through getRealID or
 * through an OnIDKeyBoardListener forwarded to the keyboard. The keyboard exists only once
 * initKeyBoard has run, so instances come from create().
 */
package com.velralio.lib.ui.view.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.velralio.lib.ui.view.base.ElongBaseDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IDKeyBoardDialog extends ElongBaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private IDKeyBoard keyBoard;

    public static IDKeyBoardDialog create(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6766, new Class[]{Context.class}, IDKeyBoardDialog.class);
        if (proxyResult.isSupported) {
            return (IDKeyBoardDialog) proxyResult.result;
        }
        IDKeyBoardDialog dialog = new IDKeyBoardDialog();
        dialog.initKeyBoard(context);
        return dialog;
    }

    private void initKeyBoard(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6768, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base dialog is set up with bottom gravity first. The keyboard is created afterwards
        // and handed over through createContentView.
        initWithDirection(context, Gravity.BOTTOM);
        keyBoard = new IDKeyBoard(context);
        keyBoard.setOnKeyBoardFinishListener(new OnKeyBoardFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6770, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Dismissal happens on the done key, before the keyboard calls the ID listener's
                // onFinish.
                IDKeyBoardDialog.this.dismiss();
            }
        });
    }

    @Override
    public View createContentView(Context context) {
        // Returns the keyboard built in initKeyBoard; it is null for a dialog not made through
        // create().
        return keyBoard;
    }

    public String getRealID() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6769, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (keyBoard != null) {
            return keyBoard.getRealID();
        }
        return "";
    }

    public void setOnIDKeyBoardListener(OnIDKeyBoardListener onIDKeyBoardListener) {
        if (PatchProxy.proxy(new Object[]{onIDKeyBoardListener}, this, changeQuickRedirect, false, 6767, new Class[]{OnIDKeyBoardListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a keyboard the listener is dropped without notice, so it must be set after
        // create().
        if (keyBoard != null) {
            keyBoard.setOnIDKeyBoardListener(onIDKeyBoardListener);
        }
    }
}
