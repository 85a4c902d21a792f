/*
 * Binds a phone number to the logged-in member. The user enters a number and an SMS code; the
 * number is validated, checked as not yet registered, then confirmed with the server, which
 * returns a credential string. On success that string is stored and the screen finishes with
 * RESULT_OK. The views built in initView and the isEmailAccount flag set in initData are shared by
 * every later step. Each method first asks PatchProxy whether a patch replaces it and returns
 * early if so.
 */
package com.qualerel.android.module.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.R;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.base.BackgroundActivity;
import com.qualerel.android.module.account.base.DefaultRequestCallback;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.reqbody.CheckSocialUserBindReqBody;
import com.qualerel.android.module.account.entity.reqbody.GetVerificationCodeReqBody;
import com.qualerel.android.module.account.entity.resbody.BindMobileResBody;
import com.qualerel.android.module.account.util.AccountUtil;
import com.qualerel.android.module.account.util.MobileQuery;
import com.qualerel.android.module.account.widget.LoginMobileDivideEditText;
import com.qualerel.android.module.account.widget.MobileDivideEditText;
import com.qualerel.android.module.account.widget.SMSVerificationCodeWidget;
import com.qualerel.android.module.account.widget.SimpleTextWatcher;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.widget.dialog.list.ListDialogUtil;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.input.InputMethodHelper;
import com.qualerel.utils.validate.DataCheckTools;
import com.qualerel.widget.dialog.CommonDialogFactory;
import com.qualerel.widget.edittext.AutoClearEditText;

/**
 * 绑定手机
 */
@NBSInstrumented
@Router(module = "bindMobile", project = "account", visibility = Visibility.OUTER)
@Interceptors({@Interceptor(name = "login")})
public class MobileBindActivity extends BackgroundActivity implements View.OnClickListener {

    // Static redirect handle passed to each PatchProxy.proxy check below; when a check reports
    // isSupported, the original method body is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    // Wrapper around the phone EditText; getMobile reads the number through this wrapper rather
    // than the raw view.
    private MobileDivideEditText mMobileInput;
    private AutoClearEditText mCodeInput;
    private SMSVerificationCodeWidget mCodeWidget;
    private Button mBtnSubmit;
    // Set once in initData from AccountUtil.needsMobileBinding(). It picks the "email" or "three"
    // prefix of every analytics tag, and it decides whether leaving the screen logs the user out.
    private boolean isEmailAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check, so the early-return branch must still call
        // activityCreateEndIns to close the create trace.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18665, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The layout must be set before initView, because initView resolves every widget with
        // findViewById. initData must follow initView for the same reason: it writes to title
        // views from the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_bind_mobile);
        ImmersionBar.with(this)
                .setTransparentNavigation(true)
                .setFitStatusBar(true)
                .reset();
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化views
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AutoClearEditText etInput = findViewById(R.id.et_member_bind_mobile_input);
        // The text watcher and focus listener are attached to the wrapper, not to etInput
        // directly, so both input paths share the same mInputWatcher.
        mMobileInput = new LoginMobileDivideEditText(etInput);
        mMobileInput.addTextChangedListener(mInputWatcher);
        // Opens the keyboard on the phone field after the helper's default delay, so the user can
        // type at once.
        InputMethodHelper.showSoftInputWithDefaultDelay(etInput);
        // Declared final because the anonymous focus listener below captures it.
        final View inputLayout = findViewById(R.id.ll_member_bind_mobile_input_layout);
        mMobileInput.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The boolean is packed as a byte in the argument array passed to the patch check;
                // the declared parameter type stays boolean.class.
                if (PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 18677, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The surrounding layout's selected state mirrors the input's focus, so the layout
                // can restyle itself while the field is active.
                inputLayout.setSelected(hasFocus);
            }
        });

        mCodeInput = findViewById(R.id.et_member_bind_mobile_code_input);
        mCodeInput.addTextChangedListener(mInputWatcher);
        mCodeInput.setIcon(R.drawable.icon_password_delete);

        TextView codeSendView = findViewById(R.id.tv_member_bind_mobile_code_send);
        codeSendView.setOnClickListener(this);
        // The widget receives both the code field and the send view. mCodeWidget.release() in
        // onDestroy is its matching teardown, and onBackPressed consults mCodeWidget.canResend().
        mCodeWidget = new SMSVerificationCodeWidget(this, mCodeInput, codeSendView);

        mBtnSubmit = findViewById(R.id.btn_member_bind_mobile_commit);
        mBtnSubmit.setOnClickListener(this);

    }

    /**
     * 根据登录方式初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is evaluated only once here. submit calls needsMobileBinding() again instead of
        // reading this flag.
        isEmailAccount = AccountUtil.needsMobileBinding();
        // Only email accounts get the custom title and the visible subtitle; for other accounts
        // the layout's defaults are kept.
        if (isEmailAccount) {
            ((TextView) findViewById(R.id.tv_bind_title)).setText("绑定手机号");
            ((TextView) findViewById(R.id.tv_sub_title)).setText("示例应用将不再支持使用邮箱登录，请先绑定手机号哦");
            ((TextView) findViewById(R.id.tv_sub_title)).setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取验证码
     */
    public void getVerificationCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request carries the typed number and the cached member id; onClick has already
        // checked that the number is valid.
        GetVerificationCodeReqBody body = new GetVerificationCodeReqBody();
        body.mobile = getMobile();
        body.memberId = MemoryCache.Instance.getMemberId();
        // Sending goes through mCodeWidget, which is also what getSendCount and canResend report
        // on. Nothing extra is done here on success.
        mCodeWidget.sendRequest(AccountParameter.GET_BIND_MEMBER_MOBILE_CODE, body, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 18679, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onBizError(jsonResponse, requestInfo);
                // The parent error handling runs first. Response code "2001" then opens the dial
                // dialog with the server's description, and any other business error only toasts
                // that description.
                if ("2001".equals(jsonResponse.getRspCode())) {
                    MobileBindActivity.this.showDialDialog(jsonResponse.getRspDesc());
                } else {
                    MobileBindActivity.this.showToast(jsonResponse.getRspDesc());
                }
            }
        });

    }

    /**
     * 弹出拨打电话dialog
     */
    private void showDialDialog(String rsp) {
        if (PatchProxy.proxy(new Object[]{rsp}, this, changeQuickRedirect, false, 18672, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first button ("暂不") only logs a tag and closes. The second logs a tag and then opens
        // the phone choice list via ListDialogUtil.
        CommonDialogFactory.createDialogWithListeners(this, rsp, "暂不", "联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18684, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                sendCommonEvent("a_1202", isEmailAccount ? "email_tk_no" : "three_tk_no");
                NBSActionInstrumentation.onClickEventExit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18685, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                sendCommonEvent("a_1202", isEmailAccount ? "email_tk_tel" : "three_tk_tel");
                ListDialogUtil.showPhoneChoiceDialog(MobileBindActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    /**
     * 检查手机号是否已经注册
     */
    private void checkMobileRegister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Binding proceeds only for numbers the query reports as unregistered; a registered number
        // never reaches submit.
        MobileQuery.checkMobileRegistered(this, getMobile(), new MobileQuery.QueryCallBack() {
            @Override
            public void unregistered(String mobile) {
                if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 18680, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                submit();
            }

            @Override
            public void registered(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18681, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The server message is appended to the tag, e.g. "email_tj_" plus the message for
                // an email account, and is then shown as a toast.
                sendCommonEvent("a_1202", (isEmailAccount ? "email_tj_" : "three_tj_") + msg);
                showToast(msg);
            }
        });
    }

    /**
     * 提交
     */
    private void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request combines the cached member id and login name with the typed number and the
        // trimmed code.
        CheckSocialUserBindReqBody.ConfirmMemberMobileCodeReqBody reqBody = new CheckSocialUserBindReqBody.ConfirmMemberMobileCodeReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.mobile = getMobile();
        reqBody.loginName = MemoryCache.Instance.getLoginName();
        reqBody.verifyCode = getCode();
        // needsMobileBinding() is re-read at submit time, and bindFrom is set to "1" only when it
        // returns true; otherwise bindFrom keeps its default.
        if (AccountUtil.needsMobileBinding()) {
            reqBody.bindFrom = "1";
        }

        // The loading dialog cannot be cancelled, so the user stays blocked until a callback runs.
        sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(AccountParameter.CONFIRM_BIND_MEMBER_MOBILE_CODE_WOPWD), reqBody, BindMobileResBody.class),
                new DialogConfig.Builder().setLoadingMessage(R.string.mobile_binding).setCancelable(false).build(), new DefaultRequestCallback(MobileBindActivity.this) {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo cachedRequest) {
                        if (PatchProxy.proxy(new Object[]{response, cachedRequest}, this, changeQuickRedirect, false, 18682, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        BindMobileResBody resBody = response.getResponseBody(BindMobileResBody.class);
                        // A success response without a parseable body counts as failure: a toast
                        // is shown and the screen stays open, so the user can retry.
                        if (null == resBody) {
                            showToast("手机号绑定失败");
                            return;
                        }
                        showToast("手机号绑定成功");
                        sendCommonEvent("a_1202", (isEmailAccount ? "email" : "three") + "_bd_success");
                        // The typed number and the server's responseString are saved as login
                        // credentials, and the number is saved separately as the login mobile.
                        // Only then is RESULT_OK set and the activity finished, so callers see
                        // success only after the data is stored.
                        LoginDataStore.saveLoginCredentials(getMobile(), resBody.responseString);
                        AccountUtil.saveLoginMobile(getMobile());
                        MobileBindActivity.this.mActivity.setResult(Activity.RESULT_OK);
                        MobileBindActivity.this.mActivity.finish();
                    }

                    @Override
                    public void onBizError(JsonResponse rsp, RequestInfo info) {
                        if (PatchProxy.proxy(new Object[]{rsp, info}, this, changeQuickRedirect, false, 18683, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The default error handling runs first; the server description is then
                        // appended to the analytics tag.
                        super.onBizError(rsp, info);
                        sendCommonEvent("a_1202", (isEmailAccount ? "email_tj_" : "three_tj_") + rsp.getRspDesc());
                    }
                });
    }

    /**
     * 获取输入的手机号
     */
    private String getMobile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18674, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A patched version may return a different value, so callers must not assume this is
        // always the field's text.
        return mMobileInput.getText();
    }

    /**
     * 获取输入的验证码
     */
    private String getCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18673, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Surrounding whitespace is trimmed. The enable check in mInputWatcher counts the
        // untrimmed length instead.
        return mCodeInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, MobileBindActivity.this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18668, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The number is read once and used by both branches. Clicks on any other view only reach
        // the instrumentation exit.
        String mobile = getMobile();
        if (v.getId() == R.id.btn_member_bind_mobile_commit) {
            // Both checks must pass: a 10-character input such as "1381234567" fails the length
            // test, and an 11-character input must also satisfy DataCheckTools.isMobile. Either
            // failure shows the invalid-number toast and returns without a request.
            if (mobile.length() != 11 || !DataCheckTools.isMobile(mobile)) {
                showToast("您输入的是一个无效的手机号码");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            sendCommonEvent("a_1202", isEmailAccount ? "email_bd_tijiao" : "three_bd_tijiao");
            checkMobileRegister();
        } else if (v.getId() == R.id.tv_member_bind_mobile_code_send) {
            if (mobile.length() != 11 || !DataCheckTools.isMobile(mobile)) {
                showToast("您输入的是一个无效的手机号码");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Once the widget's send count is at least 1, the resend tag is logged, so it appears
            // on the second and later sends, never on the first.
            if (mCodeWidget.getSendCount() >= 1) {
                sendCommonEvent("a_1202", isEmailAccount ? "email_bd_cfyzm" : "three_bd_cfyzm");
            }
            getVerificationCode();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // A field initializer, so the watcher exists at construction and is ready when initView
    // attaches it to both inputs.
    private TextWatcher mInputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 18678, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // The submit button is enabled only while the number is exactly 11 characters and the
            // code is non-empty. For example, 11 characters plus a 1-character code enables it,
            // and deleting the code disables it again.
            mBtnSubmit.setEnabled(getMobile().length() == 11 && mCodeInput.getText().length() > 0);
        }
    };

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass teardown runs before the code widget is released; the widget was created
        // in initView and is not used after this.
        super.onDestroy();
        mCodeWidget.release();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the widget reports it can resend, back works normally: a tag is logged and email
        // accounts are logged out first. Otherwise a confirmation dialog is shown instead of
        // leaving.
        if (mCodeWidget.canResend()) {
            sendCommonEvent("a_1202", isEmailAccount ? "email_bd_back" : "three_bd_back");
            if (isEmailAccount) {
                //邮箱用户强制绑定，退出时注销登录
                URLBridge.createInnerRouter("account", "logout").route(mActivity);
            }
            super.onBackPressed();
            return;
        }

        // "返回" finishes the activity directly (with the same logout for email accounts) and skips
        // super.onBackPressed. "继续等待" only logs a tag and keeps the screen open.
        CommonDialogFactory.createDialogWithListeners(mActivity, "验证码短信可能略有延迟，确定返回并重新开始？",
                "返回", "继续等待", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18686, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        sendCommonEvent("a_1202", isEmailAccount ? "email_bd_tk_back" : "three_bd_tk_back");
                        if (isEmailAccount) {
                            //邮箱用户强制绑定，退出时注销登录
                            URLBridge.createInnerRouter("account", "logout").route(mActivity);
                        }
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18687, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        sendCommonEvent("a_1202", isEmailAccount ? "email_bd_tk_wait" : "three_bd_tk_wait");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key straight to the superclass; back handling lives in onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The restart, resume and start overrides wrap the superclass call in begin and end
        // tracing calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported to the state monitor before the superclass call; unlike the other
        // overrides, no end call follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
