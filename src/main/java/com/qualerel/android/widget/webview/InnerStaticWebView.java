/*
 * Hosts a web view together with a thin progress bar and a load-error layout, and configures
 * caching, user agent, JavaScript and the chrome and view clients once during construction. Loads
 * are meant to go through load, which marks the page connected. A main-frame error clears that
 * flag and empties the page, and when the page finishes or progress reaches 100 with the flag
 * cleared, the error layout is shown. The layout's retry action calls reload, which reloads the
 * current URL only while the device reports a connection. Subclasses hook in through
 * loadJavaJavaScript, onPageFinished and shouldOverrideUrlLoading, which the clients call.
 */
package com.qualerel.android.widget.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.qualerel.android.module.webapp.activity.web.WebSettingsUtils;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.utils.Network;
import com.qualerel.webview.WebChromeClient;
import com.qualerel.webview.WebResourceError;
import com.qualerel.webview.WebResourceRequest;
import com.qualerel.webview.WebSettings;
import com.qualerel.webview.WebView;
import com.qualerel.webview.WebViewClient;

public class InnerStaticWebView extends RelativeLayout {
	public WebView mWebView;

	public ProgressBar mHorizonalProgressBar;

	public LoadErrLayout mLoadErrLayout;

	public OnProgressListener mProgressListener;

	/**
	 * When false, progress callbacks leave the progress bar untouched.
	 */
	public boolean isProgress = true;

	/**
	 * Starts false and only load sets it to true, so a page loaded directly on mWebView finishes
	 * with the error layout shown.
	 */
	public boolean isConnected;

	public InnerStaticWebView(Context context) {
		this(context, null);
	}

	public InnerStaticWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InnerStaticWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Runs inside the constructor, after JavaScript is enabled and before the clients are set, so
	 * an override runs before its own class's constructor body.
	 */
	public void loadJavaJavaScript() {

	}

	public void onPageFinished(WebView view, String url) {

	}

	/**
	 * By default the web view loads every URL itself.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	private void init(final Context context) {
		inflate(context, R.layout.innerwebview_layout, this);

		mWebView = (WebView) this.findViewById(R.id.webview);
		mHorizonalProgressBar = (ProgressBar) this.findViewById(R.id.pb_img_loading);
		mLoadErrLayout = (LoadErrLayout) this.findViewById(R.id.load_error_layout);
		mLoadErrLayout.setNoWifiContent(getResources().getString(R.string.common_no_network_msg));
		mLoadErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

			@Override
			public void noWifiState() {
				// Retry after a no-network error, which goes through the connectivity check in
				// reload.
				reload();
			}

			@Override
			public void noResultState() {
			}
		});
		initWebViewSettings(mWebView.getSettings(), context);
	}

	private void initWebViewSettings(WebSettings localWebSettings, final Context context) {
		WebSettingsUtils.configureCache(localWebSettings, context);
		WebSettingsUtils.updateCacheMode(localWebSettings, context);
		WebSettingsUtils.appendUserAgent(localWebSettings);
		localWebSettings.setJavaScriptEnabled(true);

		// Placed here so a subclass can add its JavaScript interface before any page can load.
		loadJavaJavaScript();

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				NBSWebChromeClient.initJSMonitor(mWebView.getWebView(context), newProgress);

				if (isProgress) {
					// For example, at 40 the bar is visible and shows 40; at 100 it becomes
					// invisible.
					mHorizonalProgressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
					mHorizonalProgressBar.setProgress(newProgress);
				}
				// On a failed load, progress can reach 100 without a normal finish, so the error
				// layout is also shown here.
				if (newProgress == 100) {
					if (!isConnected) {
						mLoadErrLayout.setVisibility(VISIBLE);
						mLoadErrLayout.setNoWifiContent(null);
					}
				}

				if (mProgressListener != null) {
					mProgressListener.onProgressChanged(view, newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!isConnected) {
					mLoadErrLayout.setVisibility(VISIBLE);
					mLoadErrLayout.setNoWifiContent(null);
				}
				// If disableLoadsImagesAutomatically was called, image loading is switched back on
				// after the first finished page and stays on for later pages.
				if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
					mWebView.getSettings().setLoadsImagesAutomatically(true);
				}

				// Forwards the event so subclasses run their own page-finished logic after the
				// error-layout check.
				InnerStaticWebView.this.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				// From API 24 on, this returns at once and failures are handled in
				// onReceivedRequestError, which ignores errors for subresources.
				if (android.os.Build.VERSION.SDK_INT >= 24) {
					return;
				}
				isConnected = false;
				mWebView.stopLoading();
				// Empties the page body. Because isConnected is now false, the error layout
				// appears once the page finishes.
				view.loadUrl("javascript:document.body.innerHTML=\"\"");
			}

			@Override
            @TargetApi(24)
            public void onReceivedRequestError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself marks the load as failed; image or script
                // errors leave it alone.
                if (request.isForMainFrame()) {
                    isConnected = false;
                    mWebView.stopLoading();
                    webView.loadUrl("javascript:document.body.innerHTML=\"\"");
                }
            }

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return InnerStaticWebView.this.shouldOverrideUrlLoading(view, url);
			}
		});

	}

	public void destroyWebView() {
		// The view is hidden before destroy, and mWebView must not be used afterward.
		mWebView.setVisibility(View.GONE);
		mWebView.destroy();
	}

	public void disableCache() {
		// 2: do not use the cache
		mWebView.getSettings().setCacheMode(2);
	}

	public void disableLoadsImagesAutomatically() {
		mWebView.getSettings().setLoadsImagesAutomatically(false);
	}

	public void disableProgressbar() {
		isProgress = false;
		// Clearing isProgress keeps later progress callbacks from making the bar visible again.
		mHorizonalProgressBar.setVisibility(View.INVISIBLE);
	}

	public void load(String url) {
		// Marks the page connected before the load starts; the error callbacks clear the flag
		// again.
		isConnected = true;
		mWebView.loadUrl(url);
	}

	public void reload() {
		// Does nothing while offline, so the error layout stays visible.
		if (Network.isConnected(getContext())) {
			mLoadErrLayout.setVisibility(GONE);
			mWebView.clearView();
			// Reloads the URL currently shown and sets isConnected again through load.
			load(mWebView.getUrl());
		}
	}

	public void setOnProgressListener(OnProgressListener listener) {
		this.mProgressListener = listener;
	}

	public void setSupportZoom() {
		WebSettings localWebSettings = mWebView.getSettings();
		localWebSettings.setSupportZoom(true);
		localWebSettings.setBuiltInZoomControls(true);
		localWebSettings.setUseWideViewPort(true);
	}

	public void setWebBackgroundColor(int color) {
		mWebView.setBackgroundColor(color);
	}

	public void setWebBackgroundColorResId(int resId) {
		setWebBackgroundColor(getResources().getColor(resId));
	}

	public interface OnProgressListener {
		void onProgressChanged(WebView view, int newProgress);
	}
	
}
