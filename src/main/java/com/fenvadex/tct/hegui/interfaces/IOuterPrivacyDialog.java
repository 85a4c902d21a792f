package com.fenvadex.tct.hegui.interfaces;

import android.content.Context;

import com.fenvadex.tct.hegui.entity.HeGuiArg;

/**
 * A privacy dialog supplied by the app, shown instead of the built-in one.
 */
public interface IOuterPrivacyDialog {

    void showDialog(Context context, HeGuiArg arg, IOuterPrivacyDialogCallBack callBack);

    interface IOuterPrivacyDialogCallBack {

        void onAgree();

        void onDisAgree();

        void onShow();
    }
}
