/*
 * Declares what handler code may read and change on the screen that hosts a web page. It covers
 * getter and setter pairs for the page bundle, URL, mark and share value, UI actions for loading
 * feedback, network requests with or without a dialog, JavaScript injection and a slot for the H5
 * callback. Implementers own all of this state, so handlers reach it only through these methods.
 */
package com.qualerel.android.module.webapp.utils.handler;

import android.os.Handler;

import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.android.module.webapp.plugin.pay.WxPayTools;
import com.qualerel.android.module.webapp.view.navbar.WebappImController;
import com.qualerel.android.module.webapp.view.navbar.WebappNavBarTools;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;

/** 供Handler中调用Activity成员的抽象接口。 */
public interface IHandlerProxy {

	/** 获取内嵌网页的WebViewBundle */
	public WebViewBundle getWebViewBundle();

	public void setWebViewBundle(WebViewBundle webViewBundle);

	public String getUrl();

	public void setUrl(String url);

	public String getMark();

	public void setMark(String mark);

	public String getTcwvshare();

	public void setTcwvshare(String tcwvshare);

	/** 获取Handler.消息队列 */
	public Handler getMsgHandler();

	/** 获取微信支付处理类 */
	public WxPayTools getWxPayTools();

	/**
	 * 获取默认导航栏管理
	 */
	public WebappNavBarTools getDefaultNavBarTools();

	/**
	 * 获取聊天气泡管理
	 */
	public WebappImController getWebappImController();

	/** 页面加载完成 */
	public void onProgressFinish();

	/** 显示loading对话框 */
	public void showLoadingDialog(String message);

	/** 取消loading对话框 */
	public void dismissLoadingDialog();

	public void setLoadingViewVisibility(int visibility);

	/** 存储H5回到原生的显示关闭数据 */
	public void setShowClose(boolean isShowClose);

	/**
	 * 网络请求(无loading对话框)
	 */
	public String sendRequestWithNoDialog(Requester requester, IRequestListener listenerInterface);

	/**
	 * 网络请求(带loading对话框)
	 */
	public String sendRequestWithDialog(Requester requester, DialogConfig dialogConfig, IRequestListener listenerInterface);

	/**
	 * Takes JavaScript source text rather than a URL; how it is run is left to the implementer.
	 */
	public void injectJsInterface(String javaScript);

	/** H5调用回到客户端的回调 */
	public void setIH5CallBack(IH5CallBack mIH5CallBack);

	/**
	 * Read side of setIH5CallBack, so a handler can reach the callback that the page registered.
	 */
	public IH5CallBack getIH5CallBack();

}
