package com.velralio.lib.ui.view.keyboard;

/**
 * Told of the ID number typed on the ID keyboard: each change, and the number when done is pressed.
 */
public interface OnIDKeyBoardListener {
    void onChange(String content);

    void onFinish(String id);
}
