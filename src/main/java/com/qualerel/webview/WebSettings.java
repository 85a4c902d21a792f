/*
 * Forwards each call to the wrapped platform settings; the four setters whose platform methods may
 * be missing (app-cache enable and path, database path, geolocation database path) go through
 * invokeIfPresent instead. That helper looks the method up by name and parameter type at run time,
 * so this class still runs where the method is gone: a missing method is skipped and any other
 * failure is only printed.
 */
package com.qualerel.webview;

/**
 * Wraps the settings of the inner android.webkit.WebView.
 */
public class WebSettings {
    private final android.webkit.WebSettings settings;

    /**
     * Every method below acts on this object, so changes show on the web view that owns it.
     */
    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setSavePassword(boolean save) {
        settings.setSavePassword(save);
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        settings.setMediaPlaybackRequiresUserGesture(require);
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        settings.setAllowFileAccessFromFileURLs(flag);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        settings.setAllowUniversalAccessFromFileURLs(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    /**
     * The platform dropped the application cache in API 33, so this is looked up by name and
     * skipped where it is gone.
     */
    public void setAppCacheEnabled(boolean flag) {
        invokeIfPresent("setAppCacheEnabled", boolean.class, flag);
    }

    public void setAppCachePath(String path) {
        invokeIfPresent("setAppCachePath", String.class, path);
    }

    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    public void setDatabasePath(String path) {
        invokeIfPresent("setDatabasePath", String.class, path);
    }

    public void setGeolocationDatabasePath(String path) {
        invokeIfPresent("setGeolocationDatabasePath", String.class, path);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    public int getCacheMode() {
        return settings.getCacheMode();
    }

    /**
     * Takes the platform's cache mode constants unchanged.
     */
    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        settings.setDisplayZoomControls(enabled);
    }

    private void invokeIfPresent(String name, Class<?> type, Object value) {
        try {
            // boolean.class, not Boolean.class, matches the primitive parameter of
            // setAppCacheEnabled; invoke unboxes the value passed in.
            settings.getClass().getMethod(name, type).invoke(settings, value);
        } catch (NoSuchMethodException gone) {
            // Not on this platform version.
        } catch (Exception e) {
            // Also catches exceptions thrown by the setter itself, which arrive wrapped in
            // InvocationTargetException; callers never see any of them.
            e.printStackTrace();
        }
    }

    public boolean getLoadsImagesAutomatically() {
        return settings.getLoadsImagesAutomatically();
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        settings.setLoadsImagesAutomatically(flag);
    }
}
