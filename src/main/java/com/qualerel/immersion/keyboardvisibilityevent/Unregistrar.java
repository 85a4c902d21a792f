package com.qualerel.immersion.keyboardvisibilityevent;

/** Removes a keyboard visibility listener that was registered. */
public interface Unregistrar {
    void unregister();
}
