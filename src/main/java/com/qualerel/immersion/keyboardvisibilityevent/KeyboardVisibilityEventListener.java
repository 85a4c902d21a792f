package com.qualerel.immersion.keyboardvisibilityevent;

/** Told when the soft keyboard shows or hides. */
public interface KeyboardVisibilityEventListener {
    void onVisibilityChanged(boolean isOpen);
}
