/*
 * Runs a web-based payment inside an activity. A caller starts it through runWapPayActivity,
 * passing the payment request, title and pay-way id as extras. onCreate reads those extras, sets
 * up the web view and calls pay(), which posts a request built from them and, on success, hands
 * the response to wapPay to load a page or raw HTML. Completion is detected either when a
 * navigation hits the marker host or when the marker URL appears in page HTML reported back
 * through the JavaScript bridge; both set pay_state, return RESULT_OK with the pay mark and
 * finish.
 */
package com.qualerel.android.module.pay.payway;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.entity.PaySuccessData;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.reqBody.WapPayReqBody;
import com.qualerel.android.module.pay.entity.resBody.WapPayResponse;
import com.qualerel.android.module.pay.event.OrderPayErrEvent;
import com.qualerel.android.module.pay.view.PaySuccessView;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.webview.WebChromeClient;
import com.qualerel.webview.WebSettings;
import com.qualerel.webview.WebView;
import com.qualerel.webview.WebViewClient;
import com.qualerel.widget.dialog.CommonDialogFactory;

import de.greenrobot.event.EventBus;

/**
 * wap支付界面
 * 
 */
public class PayWap extends BaseActionBarActivity {
	public static final int REQ_TAG = 1;
	/** 是否支付成功 */
	public static final String PAY_STATE = "pay_state";
	/** 支付请求实体 */
	private static final String PAY_DATA = "pay_data";
	/** 支付方式 */
	private static final String PAY_MARK = "pay_mark";
	/** 标题 */
	private static final String TITLE = "title";
	
	/**
	 * Read from the PAY_DATA extra; when null, pay() sends nothing and the web view stays empty.
	 */
	private PaymentReq mPaymentReq;
	/** 支付方式 */
	private String mPayMark;
	private ProgressBar mPayLoadingProgressBar;
	private WebView mPayWebView;
	/**
	 * Set to true only by the two completion paths; the back-press exit reports whatever value it
	 * holds, so false there means no completion was seen.
	 */
	private boolean pay_state = false;
	
	/**
	 * 启动wap支付activity
	 * 
	 * @param fromActivity
	 *            来源activity
	 * @param mPaymentReq
	 *            支付实体
	 * @param title
	 *            标题
	 * @param payId
	 *            支付方式
	 * @param reqCode
	 *            请求码
	 */
	public static void runWapPayActivity(Activity fromActivity, PaymentReq mPaymentReq, String title, String payId,
			int reqCode) {
		// The extra keys set here must match the ones initBundle reads back.
		Intent intent = new Intent(fromActivity, PayWap.class);
		intent.putExtra(PAY_DATA, mPaymentReq);
		intent.putExtra(TITLE, title);
		intent.putExtra(PAY_MARK, payId);
		fromActivity.startActivityForResult(intent, reqCode);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paylib_wap_pay);
		initBundle();
		initView();
		pay();
	}
	
	private void initBundle() {
		// Relies on the intent carrying extras, which runWapPayActivity always adds; a start
		// without extras would fail here on getExtras().
		mPaymentReq = (PaymentReq) getIntent().getExtras().getSerializable(PAY_DATA);
		mPayMark = getIntent().getStringExtra(PAY_MARK);
		setActionBarTitle(getIntent().getStringExtra(TITLE));
	}
	
	/**
	 * 初始化view
	 */
	@SuppressLint("JavascriptInterface")
	private void initView() {
		mPayLoadingProgressBar = (ProgressBar) findViewById(R.id.progress);
		mPayWebView = (WebView) findViewById(R.id.web_view);
		WebSettings webSettings = mPayWebView.getSettings();
		// JavaScript must be on for the bridge script injected in onPageFinished to run.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		mPayWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The bridge name must match window.local_obj in the injected script.
		mPayWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		mPayWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// After every page load, passes the whole html element's markup to showSource, so
				// completion is caught even when the page shows the marker URL without navigating
				// to it.
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
						+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
			};
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("Pay url = ", "" + url);
				// Any navigation whose URL contains the marker host counts as a finished payment
				// and ends the activity instead of loading.
				if (url.contains("app.travelsite.example")) {
					pay_state = true;
					Intent intent = new Intent();
					intent.putExtra(PAY_STATE, pay_state);
					intent.putExtra(PAY_MARK, mPayMark);
					setResult(RESULT_OK, intent);
					finish();
					return true;
				} else if (!url.startsWith("http")) {
					// An app scheme, such as a wallet's, is opened by its app, as the web view can't load it.
					try {
						// If no installed app handles the scheme, the exception is only printed
						// and the current page stays shown.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				} else {
					// Loading http(s) links in the same view keeps the payment flow inside this
					// activity; returning true marks the URL as handled.
					view.loadUrl(url);
					return true;
				}
			}
		});
		
		mPayWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again with that progress, so
				// it reappears on each new page.
				if (newProgress == 100) {
					mPayLoadingProgressBar.setVisibility(View.GONE);
				} else {
					mPayLoadingProgressBar.setProgress(newProgress);
					mPayLoadingProgressBar.setVisibility(View.VISIBLE);
				}
			};
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	};
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
	}
	
	public final class InJavaScriptLocalObj {
		public void showSource(String html) {
			if (html.contains("http://app.travelsite.example")) {
				pay_state = true;
				Intent intent = new Intent();
				intent.putExtra(PAY_STATE, pay_state);
				intent.putExtra(PAY_MARK, mPayMark);
				setResult(RESULT_OK, intent);
				PayWap.this.finish();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so back always asks first; the continue button has no listener and
		// just dismisses. Leaving returns RESULT_OK even when unpaid, so the caller must read
		// PAY_STATE rather than the result code.
		CommonDialogFactory.createDialogWithListeners(this, "您确定要离开支付页面吗？", "继续支付", "离开", null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra(PAY_STATE, pay_state);
						intent.putExtra(PAY_MARK, mPayMark);
						setResult(RESULT_OK, intent);
						PayWap.this.finish();
					}
				}).show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * wap支付
	 */
	public void pay() {
		// Without a request, nothing is sent or loaded.
		if(mPaymentReq == null){
			return;
		}
		WapPayReqBody mReqBody = new WapPayReqBody();
		mReqBody.batchId = mPaymentReq.batchOrderId;
		mReqBody.goodsDesc = mPaymentReq.goodsDesc;
		mReqBody.goodsName = mPaymentReq.goodsName;
		mReqBody.memberId = mPaymentReq.memberId;
		mReqBody.mobile = mPaymentReq.mobile;
		mReqBody.orderId = mPaymentReq.orderId;
		mReqBody.orderIdList = mPaymentReq.orderIdList;
		mReqBody.orderSerialId = mPaymentReq.orderSerialId;
		mReqBody.payInfo = mPaymentReq.payInfo;
		// The pay-way id comes from the PAY_MARK extra, not from the request object.
		mReqBody.payTypeId = mPayMark;
		mReqBody.projectTag = mPaymentReq.projectTag;
		mReqBody.serialIdList = mPaymentReq.serialIdList;
		mReqBody.totalAmount = mPaymentReq.totalAmount;
		mReqBody.firstPayAmount = mPaymentReq.firstPayAmount;
		mReqBody.isSecondTranche = mPaymentReq.isSecondTranche;
		IRequestListener mRequestCallback = new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
				WapPayResponse mResBody = (WapPayResponse) response.getPreParseResponseBody();
				if (mResBody != null) {
					// 调用wap支付
					PaySuccessData successData = new PaySuccessData();
					successData.amount = mResBody.actualAmount;
					PaySuccessView.cacheData(successData,mPaymentReq);
					wapPay(mResBody);
				} else {
					// An empty parsed body ends the activity without setting a result.
					PayWap.this.finish();
				}
			}
			
			@Override
			public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
				// Transport errors show the message and finish, returning no result data.
				UiKit.showShortToast(errInfo.getDesc(), mActivity);
				PayWap.this.finish();
			}
			
			@Override
			public void onCanceled(CancelInfo cancelInfo) {
				
			}
			
			@Override
			public void onBizError(JsonResponse response, RequestInfo requestInfo) {
				// Business errors are posted for subscribers with the "wap" channel tag, and the
				// activity then closes.
				EventBus.getDefault().post(new OrderPayErrEvent(response.getRspCode(), response.getRspDesc(),"wap"));
				PayWap.this.finish();
			}
		};
		// A loading dialog stays up while the request runs.
		DialogConfig progress = new DialogConfig.Builder().setLoadingMessage(R.string.payment_paying).build();
		sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(PaymentParameter.WAP_PAY),
				mReqBody, WapPayResponse.class), progress, mRequestCallback);
	}
	
	/**
	 * wap支付 urlType 1.地址 2.源码，其他按地址加载
	 */
	public void wapPay(WapPayResponse mResBody) {
		// A urlType of "1" loads payUrl as an address, "2" treats payUrl as HTML source, and any
		// other value, null included, falls back to loading it as an address.
		String type = mResBody.urlType;
		if ("1".equals(type)) {
			mPayWebView.loadUrl(mResBody.payUrl);
		} else if ("2".equals(type)) {
			// Here payUrl holds markup, for example a form page, rendered directly with no base
			// URL.
			mPayWebView.loadDataWithBaseURL(null, mResBody.payUrl, "text/html", "utf-8", null);
		} else {
			mPayWebView.loadUrl(mResBody.payUrl);
		}
	}
}
