package com.qualerel.android.module.webapp.activity.web;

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

/**
 * This WebChromeClient makes it possible to use HTML5 video in an embedded WebView. Create a new instance passing at least a View object and a ViewGroup object and
 * set it as the chrome client of the WebView before loading a HTML page containing a video into the WebView.
 *
 */
public class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
        {
    /**
     * A Robust patch hook. When a patch is registered for a method, it runs instead and that
     * method's own body is skipped. The number passed to PatchProxy identifies the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;
    private WebView webView;

    /**
     * Gates both onHideCustomView and exitFullscreen, which do nothing while this is false.
     */
    private boolean isVideoFullscreen; // Indicates if the video is being displayed using a custom view (typically full-screen)
    private FrameLayout videoViewContainer;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient() {
    }

    /**
     * Builds a video enabled WebChromeClient.
     *
     * @param activityVideoView A View used by an Activity that typically consists of a WebView object and a custom loading progress bar
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView) {
        // With no loading view, getVideoLoadingProgressView falls back to the superclass view.
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = null;
        this.webView = null;
        this.isVideoFullscreen = false;
    }

    /**
     * Builds a video enabled WebChromeClient.
     *
     * @param activityVideoView A View used by an Activity that typically consists of a WebView object and a custom loading progress bar
     * @param loadingView      A View to be shown while the video is loading (typically a progress bar), can be null
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = null;
        this.isVideoFullscreen = false;
    }

    /**
     * Builds a video enabled WebChromeClient.
     *
     * @param activityVideoView A View used by an Activity that typically consists of a WebView object and a custom loading progress bar
     * @param loadingView      A View to be shown while the video is loading (typically a progress bar), can be null
     * @param webView          A WebView object, can be null
     */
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
     * @param callback A VideoEnabledWebChromeClient.ToggledFullscreenCallback callback
     */
    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is dropped. Handling is the same as in the two-argument
        // overload.
        if (PatchProxy.proxy(new Object[]{view, new Integer(requestedOrientation), callback}, this, changeQuickRedirect, false, 30218, new Class[]{View.class, int.class, CustomViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 30217, new Class[]{View.class, CustomViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only FrameLayout custom views reach the listener. Any other view type is ignored.
        if (view instanceof FrameLayout) {
            this.isVideoFullscreen = true;
            this.videoViewContainer = (FrameLayout) view;
            this.videoViewCallback = callback;
            //此处处理视频播放横竖屏
            if (this.toggledFullscreenCallback != null) {
                // Switching to fullscreen is left entirely to the listener. Nothing happens when
                // none is set.
                this.toggledFullscreenCallback.toggledFullscreen(true);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 30221, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the view that getVideoLoadingProgressView made visible, once the player is ready.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, so MediaPlayer goes on to call onCompletion,
        // which leaves the custom view.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 30222, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finishing playback leaves the custom view the same way an explicit exit does.
        onHideCustomView();
    }

    /**
     * Leaves the custom view if the video is being displayed in it.
     *
     * @return Returns true if the event was handled, and false if was not (video view is not visible)
     */
    public boolean exitFullscreen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30223, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;

        // Returns true only when fullscreen was active and has now been left. Otherwise nothing
        // changes and false is returned.
        if (this.isVideoFullscreen) {
            onHideCustomView();
            result = true;
        }

        return result;
    }

    @Override
    public void onHideCustomView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.isVideoFullscreen) {
            // Callbacks whose class name contains ".chromium." are not invoked. Only other
            // implementations get hideCustomView.
            if (this.videoViewCallback != null && !this.videoViewCallback.getClass().getName().contains(".chromium.")) {
                this.videoViewCallback.hideCustomView();
            }
            // State is cleared whether or not the callback ran, so a second call does nothing.
            this.isVideoFullscreen = false;
            this.videoViewContainer = null;
            this.videoViewCallback = null;

            //此处处理视频播放全屏回调
            if (this.toggledFullscreenCallback != null) {
                // The listener runs after the state is cleared, so isVideoFullscreen() already
                // returns false inside it.
                this.toggledFullscreenCallback.toggledFullscreen(false);
            }
        }
    }

    /**
     * Gets the View that is shown to the user when the video is loading.
     *
     * @return The View that is shown to the user when the video is loading
     */
    @Override
    public View getVideoLoadingProgressView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30220, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (loadingView != null) {
            // Made visible each time it is requested. onPrepared hides it again.
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    /**
     * Interface for toggling fullscreen mode when an HTML5 video starts or finishes displaying using a custom view (typically full-screen).
     */
    public interface ToggledFullscreenCallback {
        /**
         * @param fullscreen <code>true</code> if the video is displayed using a custom view (typically full-screen)
         */
        void toggledFullscreen(boolean fullscreen);
    }
}
