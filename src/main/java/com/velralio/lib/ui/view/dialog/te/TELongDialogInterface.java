package com.velralio.lib.ui.view.dialog.te;

/**
 * Callbacks of the TELong dialogs.
 */
public interface TELongDialogInterface {

    /**
     * Called with the button pressed: DialogInterface.BUTTON_POSITIVE for the first button,
     * DialogInterface.BUTTON_NEGATIVE for the second.
     */
    interface OnClickListener {
        void onClick(int which);
    }
}
