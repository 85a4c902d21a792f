/*
 * Wraps a platform android.webkit.WebView inside a FrameLayout and offers a WebView-like API that
 * forwards almost every call to that inner view, held in mWebView. Every constructor goes through
 * initWebview, which either adopts a supplied view or creates one, then makes it fill this frame;
 * later methods rely on mWebView being set by that step. Nearly every method first calls
 * PatchProxy.proxy with the static changeQuickRedirect, and when the result reports isSupported,
 * the method returns the redirected result and skips its own body. Listeners and clients of this
 * package's own types are wrapped in proxy objects before they reach the inner view.
 */
package com.qualerel.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.qualerel.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.util.List;

@NBSInstrumented
public class WebView extends FrameLayout {
    /**
     * Static, so one redirect governs every instance and the enum below has its own; each
     * PatchProxy.proxy call in this class passes it along with the argument values and their
     * parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inner platform view that does the page work; initWebview assigns it, and because it is
     * public, callers can also reach it directly.
     */
    public android.webkit.WebView mWebView;
    /**
     * Static and shared by every instance; in this class only setCacheSize writes it.
     */
    public static int cacheSize;
    public static List<String> mProtectedDNS;

    /**
     * Sets mWebView and adds it to this frame. A supplied view is first removed from any ViewGroup
     * parent, because addView throws IllegalStateException for a child that already has a parent;
     * with null, a fresh view is built from the context.
     */
    private void initWebview(Context context, android.webkit.WebView webview) {
        if (PatchProxy.proxy(new Object[]{context, webview}, this, changeQuickRedirect, false, 37787, new Class[]{Context.class, android.webkit.WebView.class}, Void.TYPE).isSupported) return;
        if (webview != null) {
            mWebView = webview;
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
        } else {
            mWebView = new android.webkit.WebView(context);
        }
        // MATCH_PARENT on both axes makes the inner view fill this frame; setWebviewLayoutParams
        // can replace these params later.
        this.addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some plain HTTP content instead of blocking all of it.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Stores the value for all instances at once; no view is touched here.
     */
    public static void setCacheSize(int size) {
        cacheSize = size;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through mProtectedDNS.
     */
    public static void setProtectedDNS(List<String> protectedDNS) {
        mProtectedDNS = protectedDNS;
    }

    /**
     * The three inflation-style constructors pass null, so initWebview builds a new inner view
     * with this context.
     */
    public WebView(Context context) {
        super(context);
        initWebview(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebview(context, null);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebview(context, null);
    }

    /**
     * Adopts an existing platform view instead of creating one; the view is moved out of its
     * current parent into this frame.
     */
    public WebView(Context context, android.webkit.WebView webView) {
        super(context);
        initWebview(context, webView);
    }

    /**
     * Builds a new WebSettings object from the inner view's settings on every call, so two calls
     * return distinct objects. Each time, password saving is turned off and JavaScript is turned
     * on in the returned object before it is handed back.
     */
    public WebSettings getSettings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37790, new Class[0], WebSettings.class);
        if (result.isSupported) {
            return (WebSettings) result.result;
        } else {
            final WebSettings webSettings = new WebSettings(mWebView.getSettings());
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptEnabled(true);
            return webSettings;
        }
    }

    /**
     * Clears the background of both this frame and the inner view. setBackgroundColor installs a
     * drawable whose alpha is then forced to 0. An exception from either step, such as a null
     * background, is printed instead of propagated.
     */
    public void setBackgroundTransparent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37789, new Class[0], Void.TYPE).isSupported) return;
        try {
            this.setBackgroundColor(Color.TRANSPARENT);
            this.getBackground().setAlpha(0);
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.getBackground().setAlpha(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the inner view. Only when mWebView is null does it create one with the given context
     * and add it to this frame; otherwise the context argument is not used.
     */
    public android.webkit.WebView getWebView(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 37788, new Class[]{Context.class}, android.webkit.WebView.class);
        if (result.isSupported) {
            return (android.webkit.WebView) result.result;
        } else {
            if (mWebView == null) {
                initWebview(context, null);
            }
            return mWebView;
        }
    }

    /**
     * This class returns SYSTEM_CORE and nothing else.
     */
    public WebViewType getWebviewType() {
        return WebViewType.SYSTEM_CORE;
    }

    public void setHorizontalScrollbarOverlay(boolean overlay) {
        // Boolean arguments reach PatchProxy boxed as a Byte, 1 for true and 0 for false, next to
        // boolean.class as the declared type; every boolean-taking method below uses the same
        // encoding.
        if (PatchProxy.proxy(new Object[]{new Byte( overlay ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 37792, new Class[]{boolean.class}, Void.TYPE).isSupported)return;
        mWebView.setHorizontalScrollbarOverlay(overlay);
    }

    public boolean overlayHorizontalScrollbar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect, false, 37794, new Class[0], Boolean.TYPE);
        // The redirected result arrives as an Object and is unboxed through the Boolean cast.
        if (result.isSupported)
            return (Boolean) result.result;
        return mWebView.overlayHorizontalScrollbar();
    }

    public boolean overlayVerticalScrollbar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect, false, 37795, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return mWebView.overlayVerticalScrollbar();
    }

    public void setVerticalScrollbarOverlay(boolean overlay){
        if (PatchProxy.proxy(new Object[]{new Byte( overlay ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 37793, new Class[] {boolean.class},Void.TYPE).isSupported)return;
        mWebView.setVerticalScrollbarOverlay(overlay);
    }

    public void savePassword(String host, String username, String password){
        if (PatchProxy.proxy(new Object[]{host,username,password},this, changeQuickRedirect, false, 37796, new Class[] {String.class,String.class,String.class},Void.TYPE).isSupported)return;
        mWebView.savePassword(host,username, password);
    }

    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        if (PatchProxy.proxy(new Object[]{host,realm,username,password},this, changeQuickRedirect, false, 37797, new Class[] {String.class,String.class,String.class,String.class},Void.TYPE).isSupported)return;
        mWebView.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host,realm},this, changeQuickRedirect, false, 37798, new Class[] {String.class,String.class},String[].class);
        if (result.isSupported)return (String[]) result.result;
        return mWebView.getHttpAuthUsernamePassword(host,realm);
    }

    /**
     * Destroys only the inner view. It stays added to this frame and mWebView still refers to it,
     * so no further calls should be forwarded to it afterwards.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37799, new Class[0], Void.TYPE).isSupported) return;
        mWebView.destroy();
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (PatchProxy.proxy(new Object[]{data, mimeType, encoding}, this, changeQuickRedirect, false, 37800, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) return;
        mWebView.loadData(data, mimeType, encoding);
    }

    /**
     * baseUrl resolves relative links in data, and historyUrl is the entry recorded in
     * back/forward history.
     */
    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {
        if (PatchProxy.proxy(new Object[]{baseUrl,data,mimeType,encoding,historyUrl}, this, changeQuickRedirect, false, 37801, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) return;
        mWebView.loadDataWithBaseURL(baseUrl,data, mimeType, encoding, historyUrl);
    }

    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 37791, new Class[]{String.class}, Void.TYPE).isSupported) return;
        mWebView.loadUrl(url);
    }

    public void stopLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37802, new Class[0], Void.TYPE).isSupported) return;
        mWebView.stopLoading();
    }

    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37803, new Class[0], Void.TYPE).isSupported) return;
        mWebView.reload();
    }

    public boolean canGoBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37804, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return mWebView.canGoBack();
        }
    }

    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37805, new Class[0], Void.TYPE).isSupported) return;
        mWebView.goBack();
    }

    public boolean canGoForward() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 37806, new Class[0], boolean.class );
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return mWebView.canGoForward();
        }
    }

    public void goForward() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37807, new Class[0], Void.TYPE).isSupported) return;
        mWebView.goForward();
    }

    public boolean canGoBackOrForward(int steps) {
        // The int is boxed as an Integer for the redirect. Negative steps count back through
        // history and positive ones count forward, so -2 asks whether an entry two steps back
        // exists.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(steps)}, this, changeQuickRedirect, false, 37808, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return mWebView.canGoBackOrForward(steps);
        }
    }

    public void goBackOrForward(int steps) {
        if (PatchProxy.proxy(new Object[]{new Integer(steps)}, this, changeQuickRedirect, false, 37809, new Class[]{int.class}, Void.TYPE).isSupported) return;
        mWebView.goBackOrForward(steps);
    }

    public boolean pageUp(boolean top) {
        // With top true the page jumps to its top; with false it scrolls up by half a page. The
        // return value tells whether any scrolling happened.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(top ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 37810, new Class[]{boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return mWebView.pageUp(top);
        }
    }

    public boolean pageDown(boolean bottom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bottom ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 37811, new Class[]{boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return mWebView.pageDown(bottom);
        }
    }

    public void clearView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37812, new Class[0], Void.TYPE).isSupported) return;
        mWebView.clearView();
    }

    public Picture capturePicture() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37813, new Class[0], Picture.class);
        if (result.isSupported) {
            return (Picture) result.result;
        } else {
            return mWebView.capturePicture();
        }
    }

    public float getScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37814, new Class[0], float.class);
        if (result.isSupported) {
            return (Float) result.result;
        } else {
            return mWebView.getScale();
        }
    }

    /**
     * The value is a percentage, so 150 shows the page at one and a half times its size; 0 leaves
     * the scale to the inner view's own default.
     */
    public void setInitialScale(int scaleInPercent) {
        if (PatchProxy.proxy(new Object[]{new Integer(scaleInPercent)}, this, changeQuickRedirect, false, 37815, new Class[]{int.class}, Void.TYPE).isSupported) return;
        mWebView.setInitialScale(scaleInPercent);
    }

    public void invokeZoomPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37816, new Class[0], Void.TYPE).isSupported) return;
        mWebView.invokeZoomPicker();
    }

    /**
     * The answer is delivered asynchronously by filling in and sending hrefMsg, so it needs a
     * target Handler.
     */
    public void requestFocusNodeHref(Message hrefMsg) {
        if (PatchProxy.proxy(new Object[]{hrefMsg}, this, changeQuickRedirect, false, 37817, new Class[]{Message.class}, Void.TYPE).isSupported) return;
        mWebView.requestFocusNodeHref(hrefMsg);
    }

    public void requestImageRef(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 37818, new Class[]{Message.class}, Void.TYPE).isSupported) return;
        mWebView.requestImageRef(msg);
    }

    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37819, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return mWebView.getUrl();
        }
    }

    public String getTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37820, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return mWebView.getTitle();
        }
    }

    public Bitmap getFavicon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37821, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            return mWebView.getFavicon();
        }
    }

    public int getProgress() {
        // Values run from 0 to 100 as the current page loads.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37822, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        return mWebView.getProgress();
    }

    public int getContentHeight() {
        // The height is measured in the page's own CSS pixels, not multiplied by getScale.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37823, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return mWebView.getContentHeight();
        }
    }

    /**
     * Pausing timers affects every WebView in the application, not just this inner view;
     * resumeTimers undoes it.
     */
    public void pauseTimers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37824, new Class[0], Void.TYPE).isSupported) return;
        mWebView.pauseTimers();
    }

    public void resumeTimers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37825, new Class[0], Void.TYPE).isSupported) return;
        mWebView.resumeTimers();
    }

    public void clearCache(boolean includeDiskFiles) {
        // The cache is shared by the whole application; passing true also removes the files stored
        // on disk.
        if (PatchProxy.proxy(new Object[]{new Byte(includeDiskFiles ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 37826, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        mWebView.clearCache(includeDiskFiles);
    }

    public void clearFormData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37827, new Class[0], Void.TYPE).isSupported) return;
        mWebView.clearFormData();
    }

    public void clearHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37828, new Class[0], Void.TYPE).isSupported)return;
        mWebView.clearHistory();
    }

    public void clearSslPreferences() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37829, new Class[0], Void.TYPE).isSupported) return;
        mWebView.clearSslPreferences();
    }

    public void documentHasImages(Message response) {
        // The answer arrives later in the message's arg1, 1 if the page has images and 0 if not.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 37830, new Class[]{Message.class}, Void.TYPE).isSupported) return;
        mWebView.documentHasImages(response);
    }

    public void setDownloadListener(DownloadListener listener) {
        // The listener is wrapped in a DownloadListenerProxy because the platform setter accepts
        // only the platform listener type; each call makes a new wrapper.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 37831, new Class[]{DownloadListener.class}, Void.TYPE).isSupported) return;
        mWebView.setDownloadListener(new DownloadListenerProxy(listener));
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 37832, new Class[]{WebChromeClient.class}, Void.TYPE).isSupported) return;
        // A null client is ignored, so the inner view keeps whatever chrome client it already had.
        if(client == null){
            return;
        }
        // The wrapper receives this outer view along with the client.
        mWebView.setWebChromeClient(new WebChromeClientProxy(this, client));
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        if (PatchProxy.proxy(new Object[]{object, name}, this, changeQuickRedirect, false, 37833, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) return;
        mWebView.addJavascriptInterface(object, name);
    }

    public View getZoomControls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37834, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // Called by name through ReflectUtils instead of directly, and whatever comes back is
            // cast to View.
            return (View) ReflectUtils.invokeMethodByName(mWebView, "getZoomControls");
        }
    }

    public boolean zoomIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37835, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return mWebView.zoomIn();
    }

    public boolean zoomOut() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37836, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return mWebView.zoomOut();
    }

    /**
     * Below API 19 the script is not run and resultCallback is left untouched. From API 19 on, the
     * platform method is looked up and invoked by reflection on mWebView, with resultCallback
     * passed as its android.webkit.ValueCallback argument. Any lookup or invocation failure is
     * printed and swallowed, so the caller gets no error signal.
     */
    public void evaluateJavascript(String script, ValueCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{script, resultCallback}, this, changeQuickRedirect, false, 37837, new Class[]{String.class, ValueCallback.class}, Void.TYPE).isSupported) return;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Method evaluateJavascript = Class.forName("android.webkit.WebView").getDeclaredMethod("evaluateJavascript", String.class, android.webkit.ValueCallback.class);
                evaluateJavascript.setAccessible(true);
                evaluateJavascript.invoke(mWebView, script, resultCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void postUrl(String url, byte[] postData) {
        if (PatchProxy.proxy(new Object[]{url, postData},this, changeQuickRedirect, false, 37839, new Class[] {String.class, byte[].class} , Void.TYPE).isSupported) return;
        // postData becomes the body of a POST request to url.
        mWebView.postUrl(url, postData);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        if (PatchProxy.proxy(new Object[]{webViewClient}, this, changeQuickRedirect, false, 37838, new Class[]{WebViewClient.class}, Void.TYPE).isSupported) return;
        // A null client is ignored. Otherwise it is wrapped together with this outer view in a
        // WebClientProxy, and the branch below is chosen by the runtime type of mWebView.
        if(webViewClient != null){
            WebClientProxy proxy = new WebClientProxy(webViewClient, this);
            // the client is registered through the NBS agent when the view is a system WebView
            if (!(mWebView instanceof android.webkit.WebView)) {
                mWebView.setWebViewClient(proxy);
            } else {
                NBSWebLoadInstrument.setWebViewClient(mWebView, proxy);
            }
        }
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        // Because the method is static, the redirect check passes null as the instance and true
        // for the static flag.
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 37840, new Class[] {boolean.class}, Void.TYPE).isSupported) return;
        // On API 19 and above, the platform's static method is found by reflection and invoked
        // with a null receiver, and the setting applies to every WebView in the process. Failures
        // are printed, not thrown.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class clazz = Class.forName("android.webkit.WebView");
                Method evaluateJavascript = clazz.getDeclaredMethod("setWebContentsDebuggingEnabled", new Class[]{boolean.class});
                if (evaluateJavascript != null) {
                    evaluateJavascript.setAccessible(true);
                    evaluateJavascript.invoke(null, enabled);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the MATCH_PARENT params set in initWebview, so the inner view can be sized or
     * placed inside this frame on its own.
     */
    public void setWebviewLayoutParams(FrameLayout.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params},this, changeQuickRedirect, false, 37841, new Class[] {FrameLayout.LayoutParams.class},Void.TYPE).isSupported)return;
        mWebView.setLayoutParams(params);
    }

    /**
     * Applies the layer type to the inner view only; super is not called, so this frame keeps its
     * own layer type.
     */
    @Override
    public void setLayerType(int layerType, Paint paint){
        if (PatchProxy.proxy(new Object[]{new Integer(layerType),paint},this, changeQuickRedirect, false, 37842, new Class[] {int.class,Paint.class}, Void.TYPE).isSupported)return;
        mWebView.setLayerType(layerType,paint);
    }

    /**
     * Engine kind reported by getWebviewType.
     */
    public enum WebViewType {
        SYSTEM_CORE,
        X5_CORE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
