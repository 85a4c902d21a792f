/*
 * Adds a JavaScript bridge, share-metadata capture and URL routing on top of InnerStaticWebView.
 * The bridge is registered while the base class configures its settings. After each page finishes,
 * injected scripts copy three named page fields into shareEntity through the bridge. Clicked links
 * are kept in the view, dialed as phone numbers or handed to the app router.
 */
package com.qualerel.android.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.qualerel.android.module.webapp.utils.WhiteListTools;
import com.qualerel.android.widget.dialog.list.ListDialogUtil;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.webview.WebView;

import java.util.Locale;

public class InnerDynamicWebView extends InnerStaticWebView {
    private Context mContext;

    private boolean usePattern;

    public Activity activity;

    public InnerDynamicWebView(Context context) {
        this(context, null);
    }

    public InnerDynamicWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity or the cast throws. mContext and activity are set only after
     * super returns, so loadJavaJavaScript, which runs from the base constructor, still sees both
     * as null.
     */
    public InnerDynamicWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        activity = (Activity) context;
    }

    @Override
    public void loadJavaJavaScript() {
        InnerDynamicJavaScript javascript = new InnerDynamicJavaScript(this);
        mWebView.addJavascriptInterface(javascript, "Android");
        // shareEntity has no field initializer, so this assignment, made during the base
        // constructor, survives the subclass's own field setup.
        shareEntity = new WebViewShareEntity();
        javascript.getDataFromAndroid();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Each script runs on its own, so a page that lacks one named element fails only that call
        // and leaves the matching shareEntity field unchanged.
        view.loadUrl("javascript:window.Android.setTcshareurl(document.getElementsByName('tcshareurl')[0].value);");
        view.loadUrl("javascript:window.Android.setTcshareimg(document.getElementsByName('tcshareimg')[0].value);");
        view.loadUrl("javascript:window.Android.setTcsharetext(document.getElementsByName('tcsharetext')[0].value);");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix check ignores case, and substring(4) drops the four-character scheme:
        // "TEL:12345" dials "12345". The URL is consumed even when dialing throws.
        if (!TextUtils.isEmpty(url) && url.toLowerCase(Locale.getDefault()).startsWith("tel:")) {
            try {
                ListDialogUtil.dialPhone(mContext, url.substring(4));
                return true;
            } catch (Exception e) {
                return true;
            }
        }

        // Returning false lets the view load the URL itself. Once usePattern has been called,
        // every non-tel URL goes to the router instead.
        if (checkIsInner(url) && !usePattern) {
            return false;
        }
        URLBridge.createOuterRouter(url).route((Activity) mContext);
        return true;
    }

    // URLs under the internal route prefix, and pages outside the white list, are not loaded inside the web view
    public boolean checkIsInner(String url) {
        if (TextUtils.isEmpty(url)
                || (!url.startsWith("http://app.example/internal") && WhiteListTools.isWhiteListUrl(url))) {
            return true;
        }
        return false;
    }

    public void usePattern() {
        // Nothing shown resets this flag.
        usePattern = true;
    }

    public WebViewShareEntity shareEntity;

    public class WebViewShareEntity {
        public String url;
        public String img;
        public String text;
        public String shareContent;
    }
}
