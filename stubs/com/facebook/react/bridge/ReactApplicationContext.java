// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext (React Native is not
// served): the application context that native modules are created with.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
