package com.velralio.android.hotelproxy.common.interfaces;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A custom dialog of the hotel pages: its message, buttons and showing.
 */
public interface ICustomDialog {

    Dialog getDialog();

    void setCancelable(boolean enable);

    void setMessage(int msgId);

    void setPositiveButton(int okId, DialogInterface.OnClickListener listener);

    void setNegativeButton(int cancelId, DialogInterface.OnClickListener listener);

    void setCloseButton(DialogInterface.OnClickListener listener);

    boolean isShowing();

    void dismiss();

    void show();
}
