// Stand-in for React Native's com.facebook.react.uimanager.ViewManager (React Native is not served): the
// type of the view managers a package supplies; there is no view engine here.
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
