/*
 * Bridges WebView video playback events to an optional loading view and a fullscreen toggle
 * listener. The WebView asks getVideoLoadingProgressView for a spinner, which is made visible, and
 * MediaPlayer's onPrepared hides it again. onShowCustomView reports entry to the
 * ToggledFullscreenCallback for FrameLayout views. onHideCustomView, reached directly, through
 * exitFullscreen or through onCompletion, clears the fullscreen state and reports exit, but only
 * while isVideoFullscreen is true. Methods that open with PatchProxy.proxy return the redirect's
 * result and skip their own body when isSupported is set.
 */
package com.qualerel.webviewhelper;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.webview.CustomViewCallback;
import com.qualerel.webview.WebChromeClient;
import com.qualerel.webview.WebView;

public class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    /**
     * Optional spinner; when null, getVideoLoadingProgressView falls back to the superclass view
     * and onPrepared has nothing to hide.
     */
    private View loadingView;
    private WebView webView;

    private boolean isVideoFullscreen; // Indicates if the video is being displayed using a custom view (typically full-screen)
    private FrameLayout videoViewContainer;
    /**
     * Handle the WebView gives for leaving the custom view; onHideCustomView sets it to null,
     * along with videoViewContainer, once it has run.
     */
    private CustomViewCallback videoViewCallback;

    /**
     * May stay null; both places that fire it check for null first.
     */
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * Leaves every view reference null and isVideoFullscreen false, so getVideoLoadingProgressView
     * returns the superclass default.
     */
    public VideoEnabledWebChromeClient() {
    }

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = null;
        this.webView = null;
        this.isVideoFullscreen = false;
    }

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = null;
        this.isVideoFullscreen = false;
    }

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, WebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
        this.isVideoFullscreen = false;
    }

    /**
     * Indicates if the video is being displayed using a custom view (typically full-screen)
     *
     * @return true it the video is being displayed using a custom view (typically full-screen)
     */
    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    /**
     * Set a callback that will be fired when the video starts or finishes displaying using a custom view (typically full-screen)
     *
     * @param callback A VideoEnabledWebChromeClient.ToggledFullscreenCallback callback
     */
    public void setFullscreenCallback(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public View getVideoLoadingProgressView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37873, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Made visible again before it is returned, because onPrepared sets it to GONE after each
        // prepared video and a reused view would otherwise stay hidden.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public void onHideCustomView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when not fullscreen, so exitFullscreen and onCompletion can both reach this
        // without firing toggledFullscreen(false) twice.
        if (isVideoFullscreen) {
            // Chromium's own callback is not notified here
            if (videoViewCallback != null && !videoViewCallback.getClass().getName().contains(".chromium."))
                videoViewCallback.hideCustomView();

            // State is reset before the listener runs, so isVideoFullscreen() already reports
            // false inside toggledFullscreen(false).
            isVideoFullscreen = false;
            videoViewContainer = null;
            videoViewCallback = null;

            if (toggledFullscreenCallback != null)
                toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(requestedOrientation), callback}, this, changeQuickRedirect, false, 37871, new Class[]{View.class, Integer.TYPE, CustomViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The requested orientation is dropped; both overloads end in the same two-argument
        // handling.
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 37870, new Class[]{View.class, CustomViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a FrameLayout view reports entering fullscreen; any other view returns without a
        // callback.
        if (view instanceof FrameLayout) {
            if (toggledFullscreenCallback != null)
                toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    public boolean exitFullscreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37876, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true only when it actually closed a custom view; otherwise it changes nothing
        // and returns false.
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, so MediaPlayer goes on to call onCompletion,
        // which runs onHideCustomView.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 37875, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        onHideCustomView();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 37874, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadingView != null) {
            // GONE rather than INVISIBLE, so the spinner takes no layout space once playback is
            // ready; getVideoLoadingProgressView shows it again for the next video.
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggled fullscreen callback interface
     */
    public interface ToggledFullscreenCallback {
        /**
         * Receives true from onShowCustomView and false from onHideCustomView.
         */
        public void toggledFullscreen(boolean fullscreen);
    }
}
