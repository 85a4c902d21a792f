/*
 * Runs the order payment page. onCreate inflates the layout, registers the page on EventBus, sets
 * up the header and pay-way managers, and leaves the pay button hidden and disabled. A subclass
 * then calls addPaymentView with a PaymentReq, which parses its payInfo and hands both to the
 * managers. Tapping the pay button asks the server for a pay token before PayWayManager.startPay.
 * Payment results come back as EventBus events (finish, error, check-status) and from
 * onActivityResult. Most finish results are passed to the subclass's onPaymentOver. Each method
 * first calls PatchProxy.proxy and returns early when that call reports isSupported.
 */
package com.qualerel.android.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.onlinecustom.OnlineCustomDialog;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaySuccessData;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.reqBody.GetPayTokenReqBody;
import com.qualerel.android.module.pay.entity.resBody.GetPayTokenResBody;
import com.qualerel.android.module.pay.entity.resBody.TcCardPayResBody;
import com.qualerel.android.module.pay.event.CheckOrderStatusEvent;
import com.qualerel.android.module.pay.event.OrderPayErrEvent;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.android.module.pay.manager.PayHeaderManager;
import com.qualerel.android.module.pay.manager.PayWayManager;
import com.qualerel.android.module.pay.manager.data.baitiao.PayWayDataBaiTiao;
import com.qualerel.android.module.pay.manager.data.ccbpay.PayWayDataCCB;
import com.qualerel.android.module.pay.manager.data.tongcheng.PayWayDataTcCard;
import com.qualerel.android.module.pay.manager.data.unionpay.PayWayDataChinaUnionPay;
import com.qualerel.android.module.pay.sp.PaymentSharedPrefsUtils;
import com.qualerel.android.module.pay.track.PayOrderSourceTrackKt;
import com.qualerel.android.module.pay.track.PayResultTrackKt;
import com.qualerel.android.module.pay.utils.DataHolder;
import com.qualerel.android.module.pay.utils.PayHelper;
import com.qualerel.android.module.pay.view.PaySuccessView;
import com.qualerel.android.module.pay.view.PaymentBusyAlertDialog;
import com.qualerel.android.module.pay.view.PaymentCountDownView;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.immersion.ImmersionUtil;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.WindowUtils;
import com.qualerel.widget.dialog.CommonDialogFactory;

import de.greenrobot.event.EventBus;

@NBSInstrumented
public abstract class BasePayPlatformActivity extends BaseActionBarActivity implements View.OnClickListener,
        PaymentCountDownView.CountDownListener, IPayActionNotify {
    /**
     * Static patch hook that is passed to every PatchProxy.proxy call in this class and in its
     * anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance. The exit button of the back dialog reads it to
     * decide whether onProductLogic runs, and onDestroy sets it back to true.
     */
    public static boolean backFlag = true;
    private View mPayCurrentContainer;
    private Button mBtnPayCurrent;
    /**
     * Cleared by limitOrderPay. Once it is false, onPaymentActived can no longer enable the pay
     * button, and this class never sets it back to true.
     */
    private boolean orderPayable = true;

    private NestedScrollView mContentView;
    private View mLoadingView;
    private LoadErrLayout mErrorLayout;
    private PayHeaderManager mHeaderManager;
    private PayWayManager mPayWayManager;
    private PaymentReq mPaymentReq;
    /**
     * Set through needRefresh and used once in onResume, which clears it before reloading the
     * pay-way list.
     */
    public boolean mIsNeedRefresh;
    /**
     * Set to true by setPayButton. From then on setPayMoney returns early, so the custom button
     * text is not replaced by the price text.
     */
    private boolean mNotShowPrice;

    /**
     * Built lazily by initOnlineCustomDialog on the first addPaymentView, and reused after that.
     */
    private OnlineCustomDialog mCustomDialog = null;
    private View mMenuView;
    private View mBackBtn;
    private View mPayCenterToolbar;
    private View mToolbarBgView;

    private void cleanCache() {
        // If a patch reports support here, its result replaces this method's body; the same guard
        // starts every method in this class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Waits 8000 ms before clearing, so success data cached by PaySuccessView.cacheData in the
        // same finish event stays available for that time.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24659, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PaySuccessView.cleanData();
            }
        }, 8000);
    }

    /**
     * Receives the final result. onEvent calls it for every finish status except 3, and for a
     * status 3 event with code "6000" after the user closes the alert. The 6000 branch of
     * onPayInfoGetErr and a confirmed travel-card recharge also call it, each with a new event of
     * status 0.
     */
    public abstract void onPaymentOver(OrderPayFinishEvent orderPayFinishEvent);

    /**
     * 添加新的支付方式
     *
     * @param paymentReq
     */
    public void addPaymentView(PaymentReq paymentReq) {
        if (PatchProxy.proxy(new Object[]{paymentReq}, this, changeQuickRedirect, false, 24616, new Class[]{PaymentReq.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request is stored first because initOnlineCustomDialog reads its projectTag, goodsId
        // and order ids. The dialog is built only once, so a later call keeps the ids from the
        // first request.
        mPaymentReq = paymentReq;
        initOnlineCustomDialog();

        // If parsing payInfo or either setData throws, the page shows the payinfo_error toast and
        // tracks the message. mPaymentReq stays assigned, so the event handlers no longer ignore
        // results for this page.
        try {
            PayInfo payInfo = JsonHelper.getInstance().fromJson(mPaymentReq.payInfo, PayInfo.class);
            mHeaderManager.setData(mPaymentReq, payInfo);
            mPayWayManager.setData(mPaymentReq, payInfo);
            // Does nothing if setPayButton has already set mNotShowPrice.
            setPayMoney(mPaymentReq.totalAmount);

            PayOrderSourceTrackKt.trackOrderSource(mActivity, paymentReq);
        } catch (Exception e) {
            e.printStackTrace();
            UiKit.showShortToast(mActivity.getString(R.string.payinfo_error), mActivity);

            PayResultTrackKt.trackPayException(mActivity, mPaymentReq, e.getMessage());
        }
    }

    private void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These lookups depend on setContentView having run in onCreate. The managers built here
        // are used by almost every other method, so initContentView must run before addPaymentView
        // or any event.
        mErrorLayout = (LoadErrLayout) findViewById(R.id.el_pay_page);
        mLoadingView = findViewById(R.id.pl_pay_page);
        mContentView = (NestedScrollView) findViewById(R.id.sv_pay_main);

        mBackBtn = findViewById(R.id.order_bar_back_btn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24648, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The toolbar back button goes through onBackPressed, so it shows the same
                // confirmation dialog as the system back key.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mMenuView = findViewById(R.id.menu_view);
        mMenuView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24650, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Stays a no-op until addPaymentView has created the dialog.
                if (mCustomDialog != null) {
                    mCustomDialog.show();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mPayCenterToolbar = findViewById(R.id.pay_center_toolbar);
        mToolbarBgView = findViewById(R.id.toolbar_bg_view);

        mHeaderManager = new PayHeaderManager(mActivity);
        mHeaderManager.initView(findViewById(R.id.rl_pay_header));

        mPayWayManager = new PayWayManager(this);

        mPayWayManager.initView(findViewById(R.id.fl_pay_list));

        mPayCurrentContainer = findViewById(R.id.fl_pay_current);
        mBtnPayCurrent = (Button) findViewById(R.id.btn_pay);
        mBtnPayCurrent.setOnClickListener(this);
        // The button starts disabled and its container hidden. It becomes usable only after
        // showButton and onPaymentActived, and only while orderPayable is true.
        mBtnPayCurrent.setEnabled(false);
        hideButton();
        hideLoading();
        //添加透明渐变
        mContentView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (PatchProxy.proxy(new Object[]{nestedScrollView, Integer.valueOf(scrollX), Integer.valueOf(scrollY), Integer.valueOf(oldScrollX), Integer.valueOf(oldScrollY)}, this, changeQuickRedirect, false, 24651, new Class[]{NestedScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Toolbar opacity grows with scroll distance over 110 dp. For example, if dpToPx
                // returns 330, a scrollY of 165 gives alpha 0.5 and 330 gives 1.0. Scrolling
                // further gives values above 1.
                float alpha = (float) scrollY / DimenUtils.dpToPx(mActivity, 110f);
                mToolbarBgView.setAlpha(alpha);
            }
        });
    }

    /**
     * 控客
     */
    private void initOnlineCustomDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCustomDialog == null) {
            // projectTag and the ids come from mPaymentReq, so this method needs addPaymentView to
            // have set it.
            mCustomDialog = new OnlineCustomDialog(mActivity, mPaymentReq.projectTag, "5");
            mCustomDialog.setResourceId(mPaymentReq.goodsId);
            mCustomDialog.setOrderId(mPaymentReq.orderId);
            mCustomDialog.setOrderSerialId(mPaymentReq.orderSerialId);
            // The customer-service menu shows only when the dialog reports that display is
            // enabled.
            mMenuView.setVisibility(mCustomDialog.isDisplayEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    public void deliverPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPayWayManager.deliverPay();
    }

    public String getCurrentPayWay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24642, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Can return an empty string. onEvent then falls back to the payType carried by the event.
        return mPayWayManager.getCurrentPayWay();
    }

    public LoadErrLayout getLoadErrLayout() {
        return mErrorLayout;
    }

    public void hideButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPayCurrentContainer.setVisibility(View.GONE);
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void limitOrderPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Disables the button at once. orderPayable keeps it disabled on later onPaymentActived
        // calls.
        orderPayable = false;
        mBtnPayCurrent.setEnabled(false);
    }

    @Override
    public void needRefresh(boolean needRefresh) {
        this.mIsNeedRefresh = needRefresh;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 24645, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored. Request code 110 passes the "result" extra to
        // PayWayDataBaiTiao. Every other request code reads "pay_result" and forwards it to the
        // union-pay parser only when it is non-empty.
        if (data != null) {
            if (requestCode == 110) {
                PayWayDataBaiTiao.parseResult(this, data.getStringExtra("result"), mPaymentReq);
            } else {
                //银联支付的结果
                String unionPayResult = data.getStringExtra("pay_result");
                if (!TextUtils.isEmpty(unionPayResult)) {
                    PayWayDataChinaUnionPay.parsePayResult(mActivity, unionPayResult);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Final and never calls super, so back never closes the page directly. It always tracks
        // the click and shows the non-cancelable exit dialog.
        mPayWayManager.trackClick("返回");
        showBackAlertDialog("您的订单还未支付完成，超过支付时效后订单将被取消，是否继续支付？");
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24629, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // This listener is registered only on the pay button in initContentView. Any other view is
        // ignored.
        if (view == mBtnPayCurrent) {
            onPayBtnClicked(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24613, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initContentView looks up the views.
        setContentView(R.layout.paylib_platform_activity);
        setActionBarTitle("订单支付");
        if (getSupportActionBar() != null) {
            // The system action bar is hidden because the layout draws its own toolbar
            // (pay_center_toolbar).
            getSupportActionBar().hide();
        }
        //注册信息同时清除当前的数据
        EventBus.getDefault().register(this);
        // Registering comes first so finish and error events reach this page. Leftover success
        // data from an earlier payment is cleared before the new page shows.
        PaySuccessView.cleanData();
        PayDeviceInfoMonitor.start(this);

        getWindow().setBackgroundDrawableResource(R.color.paylib_background);
        initContentView();

        //增加状态栏适配
        if (ImmersionUtil.isImmersionSupported()) {
            // When immersion is supported, the toolbar and the top placeholder both grow by the
            // status bar height. For example, a 144 px action bar dimen plus a 72 px status bar
            // makes both 216 px tall, so content starts below the full-screen status bar area.
            int statusBarHeight = WindowUtils.getStatusBarHeight(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mActivity.getResources().getDimensionPixelSize(R.dimen.tc_actionbar_height) + statusBarHeight);
            mPayCenterToolbar.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.tc_actionbar_height)
                            + statusBarHeight);
            View statusBar = findViewById(R.id.top_placeholder);

            statusBar.setLayoutParams(topLayoutParams);

            ImmersionBar.with(BasePayPlatformActivity.this).setFullScreen(true).apply();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed page. backFlag goes back to true
        // for the next pay page. Only the header manager is released here.
        EventBus.getDefault().unregister(this);

        backFlag = true;
        if (mHeaderManager != null) {
            mHeaderManager.release();
        }
    }

    /**
     * EventBus subscriber for payment completion, dispatched by its onEvent name and parameter
     * type.
     */
    public void onEvent(final OrderPayFinishEvent orderPayFinishEvent) {
        if (PatchProxy.proxy(new Object[]{orderPayFinishEvent}, this, changeQuickRedirect, false, 24635, new Class[]{OrderPayFinishEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The recharge flag is read and then removed and committed on every finish event, whatever
        // branch runs next. It therefore affects only the first finish event after it is written.
        String travelCardRecharge = PaymentSharedPrefsUtils.getPaymentPrefs().getString(
                "travel_card_recharge", "");
        // This branch is taken only when the stored flag equals "wxRecharge" and the event's
        // payType is "wx".
        final boolean isWXRecharge = (TextUtils.equals("wxRecharge", travelCardRecharge)
                && TextUtils.equals(orderPayFinishEvent.payType, "wx"));
        PaymentSharedPrefsUtils.getPaymentPrefs().remove(
                "travel_card_recharge");
        PaymentSharedPrefsUtils.getPaymentPrefs().commit();
        // This branch runs before the mPaymentReq check and always returns. On status 0 it
        // confirms the travel-card payment: payStatus "0" ends with a status 0 event; any other
        // value toasts the result and reloads the pay ways. Any non-zero status is dropped without
        // feedback.
        if (isWXRecharge) {
            if (orderPayFinishEvent.status == 0) {
                PayWayDataTcCard.confirmPswPay(this, mPaymentReq,
                        orderPayFinishEvent.payType, new PayWayDataTcCard.DeficiencyCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void parseResult(TcCardPayResBody tcCardPayResBody) {
                                if (PatchProxy.proxy(new Object[]{tcCardPayResBody}, this, changeQuickRedirect, false, 24658, new Class[]{TcCardPayResBody.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if ("0".equals(tcCardPayResBody.payStatus)) {
                                    onPaymentOver(new OrderPayFinishEvent(0, orderPayFinishEvent.payType));
                                } else {
                                    UiKit.showShortToast(tcCardPayResBody.result, mActivity);
                                    reloadPayWayList();
                                }
                            }
                        });
            }
            return;
        }

        //支付结果不是由此页发起的，则忽略
        if (mPaymentReq == null) {
            return;
        }

        // The page's selected pay way takes priority over the event's. For example, an empty
        // current way with event payType "wx" stores "wx" as the last pay way.
        String payType = getCurrentPayWay();
        if (TextUtils.isEmpty(payType)) {
            payType = orderPayFinishEvent.payType;
        }
        // 支付成功 将当前支付方式缓存到本地
        if (orderPayFinishEvent.status == 0) {
            // Only a successful payment updates the stored last pay way and fingerprint switch.
            PayHelper.setLastPayWay(payType);
            PayHelper.setFingerPrintSwitch(mPaymentReq.fingerPrintSwitch);

            PayResultTrackKt.trackPaySuccess(mActivity, mPayWayManager.getSelectedPayWay());

            // Success data is cached only for "wx" and "alisecure". Its amount comes from
            // DataHolder.thirdText, not from the event.
            if (TextUtils.equals(orderPayFinishEvent.payType, "wx") || TextUtils.equals(orderPayFinishEvent.payType, "alisecure")) {
                PaySuccessData data = new PaySuccessData();
                data.payType = orderPayFinishEvent.payType;
                data.amount = DataHolder.getInstance().thirdText;
                PaySuccessView.cacheData(data, mPaymentReq);
            }
        }

        // Any status other than 3 goes straight to onPaymentOver. Status 3 is split by code.
        // "6000" shows an alert, and tapping it sends a status 0 event with the same code and
        // desc. "6001" shows the exit dialog. Any other code shows the desc, or a default message
        // when desc is empty, and tracks a failure.
        if (3 != orderPayFinishEvent.status) {
            onPaymentOver(orderPayFinishEvent);
        } else if (TextUtils.equals(orderPayFinishEvent.code, "6000")) {
            PayHelper.showAlertWithListener(mActivity, orderPayFinishEvent.desc,
                    "知道了", view -> {
                        if (PatchProxy.proxy(new Object[]{orderPayFinishEvent, view}, this, changeQuickRedirect, false, 24647, new Class[]{OrderPayFinishEvent.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onPaymentOver(new OrderPayFinishEvent(0,
                                orderPayFinishEvent.payType, orderPayFinishEvent.code,
                                orderPayFinishEvent.desc));
                    });
        } else if (TextUtils.equals(orderPayFinishEvent.code, "6001")) {
            showBackAlertDialog(orderPayFinishEvent.desc);
        } else {
            String msg = TextUtils.isEmpty(orderPayFinishEvent.desc) ? "支付出错" : orderPayFinishEvent.desc;
            PayHelper.showAlert(mActivity, msg);
            PayResultTrackKt.trackPayFailure(mActivity, mPayWayManager.getSelectedPayWay());
        }

        // Clearing is scheduled only for success. The recharge branch above returns before this
        // point, so it never schedules it.
        if (orderPayFinishEvent.status == 0) {
            cleanCache();
        }
    }

    public void onPayBtnClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24622, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Depends on addPaymentView having set mPaymentReq, since projectTag and payInfo are read
        // from it.
        GetPayTokenReqBody payMentParameter = new GetPayTokenReqBody();
        payMentParameter.memberId = MemoryCache.Instance.getMemberId();
        payMentParameter.projectTag = mPaymentReq.projectTag;
        payMentParameter.payInfo = mPaymentReq.payInfo;
        // The loading dialog is not cancelable, so the user waits for one of the four callbacks
        // below.
        sendRequestWithDialog(
                RequesterFactory.createWithResponseType(
                        new WebService(PaymentParameter.GET_PAY_TOKEN),
                        payMentParameter, GetPayTokenResBody.class), new DialogConfig.Builder().setCancelable(false).build(),
                new IRequestListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                        if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 24655, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Cancel, error, business error and a missing or non-"0" pass all go on to
                        // startPay. Only a pass of "0" stops the payment.
                        mPayWayManager.startPay();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 24654, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mPayWayManager.startPay();
                    }

                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 24652, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        GetPayTokenResBody payTokenResBody = (GetPayTokenResBody) response.getPreParseResponseBody();
                        // A null body is handled like a passing check and starts payment. Only
                        // pass "0" shows the busy alert and stops.
                        if (payTokenResBody == null || !"0".equals(payTokenResBody.pass)) {
                            mPayWayManager.startPay();
                        } else {
                            // Payment does not start on this path. The user must tap the pay
                            // button again.
                            showBusyAlert(payTokenResBody.msg);
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 24653, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mPayWayManager.startPay();
                    }
                });
    }

    public void onPayInfoGetErr(OrderPayErrEvent orderPayErrEvent) {
        if (PatchProxy.proxy(new Object[]{orderPayErrEvent}, this, changeQuickRedirect, false, 24639, new Class[]{OrderPayErrEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same code routing as the status 3 path in onEvent. "6000" ends, after the alert
        // is closed, in a status 0 onPaymentOver.
        if (TextUtils.equals(orderPayErrEvent.errorCode, "6000")) {
            PayHelper.showAlertWithListener(mActivity, orderPayErrEvent.errorMsg, "知道了",
                    view -> {
                        if (PatchProxy.proxy(new Object[]{orderPayErrEvent, view}, this, changeQuickRedirect, false, 24646, new Class[]{OrderPayErrEvent.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onPaymentOver(new OrderPayFinishEvent(0, orderPayErrEvent.payType,
                                orderPayErrEvent.errorCode,
                                orderPayErrEvent.errorMsg));
                    });
        } else if (TextUtils.equals(orderPayErrEvent.errorCode, "6001")) {
            showBackAlertDialog(orderPayErrEvent.errorMsg);
        } else {
            // For any other code, the page only shows the message with an OK button and stays
            // open.
            PayHelper.showAlertWithResTitle(mActivity, orderPayErrEvent.errorMsg, R.string.payment_dialog_ok_str);
        }
    }

    @Override
    public void onPaymentActived() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Enables the button only while orderPayable is still true.
        mBtnPayCurrent.setEnabled(orderPayable);
    }

    @Override
    public void onTimeOver() {
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The flag is cleared before reloading, so one refresh request gives one reload.
        if (mIsNeedRefresh) {
            mIsNeedRefresh = false;
            reloadPayWayList();
        }
        if (mPayWayManager != null) {
            // Null-checked because onResume can run when onCreate has returned early through the
            // patch guard.
            mPayWayManager.onResume();
        }
    }

    @Override
    public void reloadPayWayList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button stays disabled during the reload until onPaymentActived enables it again.
        setPayBtnDisable();
        mPayWayManager.reloadPayWayList();
    }

    public void setPayBtnDisable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBtnPayCurrent.setEnabled(false);
    }

    public void setPayButton(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 24625, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets a sticky flag, so later setPayMoney calls leave this text in place.
        mNotShowPrice = true;
        mBtnPayCurrent.setText(str);
    }

    @Override
    public void setPayButtonDesc(CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 24627, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mBtnPayCurrent.setText(charSequence);
    }

    @Override
    public void setPayMoney(String str) {
        // mNotShowPrice is checked in the same condition as the patch guard. Otherwise the button
        // shows the pay_current string formatted with the amount.
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 24626, new Class[]{String.class}, Void.TYPE).isSupported || mNotShowPrice) {
            return;
        }
        mBtnPayCurrent.setText(getString(R.string.pay_current, str));
    }

    /**
     * 显示结算按钮
     */
    public void showButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPayCurrentContainer.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void showBackAlertDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 24634, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog cannot be dismissed by tapping outside or back. The user must pick exit or
        // continue.
        CommonDialogFactory.createDialogWithListeners(mActivity, message,
                "退出", "继续支付",
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24656, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Exit tracks a cancel, runs onProductLogic only while backFlag is true,
                        // and always finishes the page.
                        mPayWayManager.trackClick("取消支付");
                        if (backFlag) {
                            onProductLogic();
                        }
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                },
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24657, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Continue only tracks the click. The page stays as it is.
                        mPayWayManager.trackClick("继续支付");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
        ).cancelable(false)
                .show();
    }

    /**
     * Default no-op hook. A subclass can override it to run its own logic before the page finishes
     * on exit.
     */
    public void onProductLogic() {
    }

    private void showBusyAlert(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 24623, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a message, the dialog keeps its own default text.
        PaymentBusyAlertDialog busyAlertDialog = new PaymentBusyAlertDialog(this);
        if (!TextUtils.isEmpty(message)) {
            busyAlertDialog.setMsg(message);
        }
        busyAlertDialog.show();
    }

    public void trackBackEvent(String productTag) {
        if (PatchProxy.proxy(new Object[]{productTag}, this, changeQuickRedirect, false, 24632, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The label is the fixed prefix plus the tag. For example, productTag "hotel" gives
        // "fanhuianniu_hotel".
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1053", "fanhuianniu_" + productTag);
    }

    public void upDataPrice(String newPrice) {
        if (PatchProxy.proxy(new Object[]{newPrice}, this, changeQuickRedirect, false, 24631, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only forwards the price to the pay-way manager. The button text changes only through
        // setPayMoney or setPayButtonDesc.
        mPayWayManager.updatePrice(newPrice);
    }

    public void onEvent(OrderPayErrEvent orderPayErrEvent) {
        if (PatchProxy.proxy(new Object[]{orderPayErrEvent}, this, changeQuickRedirect, false, 24637, new Class[]{OrderPayErrEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        //支付结果不是由此页发起的，则忽略
        if (mPaymentReq == null) {
            return;
        }

        // A failure is tracked before routing. Even a "6000" error, which later becomes a status 0
        // onPaymentOver, counts as a failure here.
        PayResultTrackKt.trackPayFailure(mActivity, mPayWayManager.getSelectedPayWay());
        onPayInfoGetErr(orderPayErrEvent);
    }

    public void onEvent(CheckOrderStatusEvent orderStatusEvent) {
        if (PatchProxy.proxy(new Object[]{orderStatusEvent}, this, changeQuickRedirect, false, 24643, new Class[]{CheckOrderStatusEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id is captured for both buttons. This handler does not check mPaymentReq, so it also
        // runs before addPaymentView.
        final String orderId = orderStatusEvent.orderId;
        CommonDialogFactory.createDialogWithListeners(mActivity,
                "订单系统收款会略有延迟，支付成功后可刷新订单查看结果",
                "重新支付", "支付完成",
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24660, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Both buttons run the same PayWayDataCCB state check with the current
                        // mPaymentReq and the captured order id.
                        PayWayDataCCB.checkState((BaseActionBarActivity) mActivity, mPaymentReq, orderId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                },
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24649, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        PayWayDataCCB.checkState((BaseActionBarActivity) mActivity, mPaymentReq, orderId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
        ).show();
    }
}
