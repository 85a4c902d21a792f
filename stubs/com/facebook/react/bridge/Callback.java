// Stand-in for React Native's com.facebook.react.bridge.Callback (React Native is not served): the
// callback that a native module answers JavaScript with; here the Flutter plugins call it directly.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
