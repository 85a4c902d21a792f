package com.velralio.lib.ui.view.keyboard;

/**
 * Told when done is pressed on the ID keyboard.
 */
public interface OnKeyBoardFinishListener {
    void onFinish();
}
