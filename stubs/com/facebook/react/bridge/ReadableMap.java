// Stand-in for React Native's com.facebook.react.bridge.ReadableMap (React Native is not served): a read-only
// map of the values that native code hands to JavaScript, only toHashMap, which the app's code calls.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    HashMap<String, Object> toHashMap();
}
