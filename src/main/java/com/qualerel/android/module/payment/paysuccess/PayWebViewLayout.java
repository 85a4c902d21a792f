/*
 * Hosts the payment web page as a web-app layout that starts hidden and is shown on demand.
 * initView inflates the pay_webview layout into this view and places the inherited web view layout
 * inside its inner LinearLayout. show and hide pair a visibility change with resume or pause on
 * the activity callback, while onResume and onStop forward the same calls without touching
 * visibility. Each method first lets PatchProxy handle the call and returns early when it does.
 */
package com.qualerel.android.module.payment.paysuccess;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.utils.cbhandler.WebInfoHandler;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.android.module.webapp.view.webapp.BaseWebappLayout;
import com.qualerel.android.serv.R;

public class PayWebViewLayout extends BaseWebappLayout implements IWebapp {

	public static ChangeQuickRedirect changeQuickRedirect;
	private LinearLayout ll_layout;
	private String defaultTitle = "支付";
	private LayoutInflater layoutInflater;

	public PayWebViewLayout(Activity activity) {
		// The second argument goes to the base web-app layout as is; the view stays hidden until
		// show is called.
		super(activity, "mark_pay");
		setVisibility(View.GONE);

	}

	/**
	 * 初始化view
	 */
	@Override
	public void initView() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26784, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.initView();
		layoutInflater = LayoutInflater.from(activity);
		// With a non-null root, inflate attaches the layout to this view and returns that root, so
		// containerLayout refers to this layout itself.
		containerLayout = (ViewGroup) layoutInflater.inflate(R.layout.pay_webview, this);
		ll_layout = (LinearLayout) containerLayout.findViewById(R.id.ll_layout);

		ll_layout.addView(mWebViewLayout);
		// With focus turned off, the web view cannot take focus while it sits inside this screen.
		mWebViewLayout.getWebView().setFocusable(false);
		mWebViewLayout.getWebView().setFocusableInTouchMode(false);
		mWebViewLayout.getWebView().setBackgroundColor(getResources().getColor(R.color.bg_main));
	}

	/**
	 * 设置h5参数
	 *
	 * @param webInfoHandler
	 */
	public void setWebInfoHandler(WebInfoHandler webInfoHandler) {
		if (PatchProxy.proxy(new Object[]{webInfoHandler}, this, changeQuickRedirect, false, 26785, new Class[]{WebInfoHandler.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null handler is ignored, which leaves any bridge handler set earlier in place.
		if (webInfoHandler != null) {
			setWebInfoBridgeHandler(webInfoHandler);
		}
	}

	@Override
	public void loadUrl(String jumpUrl) {
		if (PatchProxy.proxy(new Object[]{jumpUrl}, this, changeQuickRedirect, false, 26786, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.loadUrl(jumpUrl);
	}

	/**
	 * 显示页面
	 */
	public void show() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26789, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Resumes the page through the activity callback before making it visible; hide does the
		// reverse, pausing first and then hiding.
		getIActivityCallBack().onResume();
		setVisibility(View.VISIBLE);
	}
	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26787, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		getIActivityCallBack().onResume();
	}
	/**
	 * 隐藏页面
	 */
	public void hide() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26790, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		getIActivityCallBack().onPause();
		setVisibility(View.GONE);
	}
	/**
	 * Unlike hide, this only pauses the page and leaves visibility as it is.
	 */
	public void onStop() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26788, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		getIActivityCallBack().onPause();
	}
}
