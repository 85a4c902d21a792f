package com.velralio.base.interfaces;

/**
 * The two answers of a confirm dialog.
 */
public interface IActions {
    void onCancel();

    void onConfirm();
}
