/*
 * Binds the third-party account the user signed in with to a mobile number confirmed by SMS code,
 * then completes login. The user picks an area code, enters a mobile number, requests a code
 * through SMSVerificationCodeWidget and submits. The submit sends the social type, user id, token
 * and social code held in MemoryCache, plus the full mobile, the trimmed code and the
 * regionOrLogin value returned by the code request. On success the returned LoginData is saved and
 * LoginActivity is launched, optionally after a notice dialog. Most methods first offer the call
 * to PatchProxy and return early when it reports the call as handled, while the NBS calls report
 * lifecycle and click timing.
 */
package com.qualerel.android.module.account.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.LoginActivity;
import com.qualerel.android.module.account.R;
import com.qualerel.android.module.account.base.BackgroundActivity;
import com.qualerel.android.module.account.base.DefaultRequestCallback;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.reqbody.GetVerificationCodeReqBody;
import com.qualerel.android.module.account.entity.reqbody.SocialUserBindByDynamicCodeReqBody;
import com.qualerel.android.module.account.entity.resbody.AccountBindCodeResBody;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.android.module.account.service.third.ThirdBinderMapping;
import com.qualerel.android.module.account.util.AccountUtil;
import com.qualerel.android.module.account.util.AreaCodeHelper;
import com.qualerel.android.module.account.widget.AccountDialogFactory;
import com.qualerel.android.module.account.widget.LoginMobileDivideEditText;
import com.qualerel.android.module.account.widget.SMSVerificationCodeWidget;
import com.qualerel.android.module.account.widget.SimpleTextWatcher;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.widget.dialog.CommonDialogFactory;
import com.qualerel.widget.edittext.AutoClearEditText;

@NBSInstrumented
@Router(module = "thirdAccountBindOther", project = "account", visibility = Visibility.INNER)
public class ThirdAccountBindActivity extends BackgroundActivity implements View.OnClickListener{
    /**
     * Hook that PatchProxy consults in this class's methods; each anonymous class below declares
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    private LoginMobileDivideEditText mMobileInput;
    private TextView tv_bind_title,tv_sub_title,mAreaCodeView;
    private AutoClearEditText mCodeInput;
    private SMSVerificationCodeWidget mCodeWidget;
    private Button mBtnSubmit;
    /**
     * loginType is the display label set in initData and is concatenated into titles, toasts and
     * event names. regionOrLogin stays null until a code request succeeds with a body, so a submit
     * before that sends null.
     */
    private String loginType,regionOrLogin;
    /**
     * Read from the launching intent in initView; when true, a tanping notice in the bind result
     * must be dismissed before login completes.
     */
    private boolean isShowAccountTips=false;

    private AreaCodeHelper mAreaCodeHelper;

    /**
     * Enables submit whenever the code field has any character, without looking at the mobile
     * field. mPhoneNumberInputWatcher sets the same button, so whichever field changed last
     * decides its state.
     */
    private TextWatcher mInputWatcher = new SimpleTextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19656, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            mBtnSubmit.setEnabled(s.length() > 0);
        }
    };

    private TextWatcher mPhoneNumberInputWatcher = new SimpleTextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19657, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Asks mAreaCodeHelper, which holds mMobileInput and the area-code view, instead of
            // inspecting s itself.
            mBtnSubmit.setEnabled(mAreaCodeHelper.isMobileLengthValid());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check, so the early-return path below must still close
        // it with activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19644, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_bind_mobile_new);
        ImmersionBar.with(this)
                .setTransparentNavigation(true)
                .setFitStatusBar(true)
                .apply();
        // initView must run before initData, because initData writes to the title views that
        // initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_bind_title=(TextView)findViewById(R.id.tv_bind_title);
        tv_sub_title=(TextView)findViewById(R.id.tv_sub_title);

        AutoClearEditText mobileInputView = (AutoClearEditText) findViewById(R.id.et_member_bind_mobile_input);
        // The raw field is wrapped, and the text listener, the focus listener and the area-code
        // helper all work through the wrapper.
        mMobileInput = new LoginMobileDivideEditText(mobileInputView);
        mMobileInput.addTextChangedListener(mPhoneNumberInputWatcher);
        final View mobileInputLayout = findViewById(R.id.ll_member_bind_mobile_input_layout);
        mMobileInput.setFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19655, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Mirrors the field's focus onto the surrounding layout's selected state.
                mobileInputLayout.setSelected(hasFocus);
            }
        });

        mCodeInput = (AutoClearEditText) findViewById(R.id.et_member_bind_mobile_code_input);
        mCodeInput.addTextChangedListener(mInputWatcher);
        mCodeInput.setIcon(R.drawable.icon_password_delete);

        TextView sendCodeView = (TextView) findViewById(R.id.tv_member_bind_mobile_code_send);
        sendCodeView.setOnClickListener(this);

        // The widget sends the code request and drives the resend state of sendCodeView.
        // onBackPressed asks it canResend and onDestroy releases it.
        mCodeWidget = new SMSVerificationCodeWidget(this, mCodeInput, sendCodeView);

        mBtnSubmit = (Button) findViewById(R.id.btn_member_bind_mobile_commit);
        mBtnSubmit.setText("登录");
        mBtnSubmit.setOnClickListener(this);

        mAreaCodeView = (TextView) findViewById(R.id.tv_area_code);
        mAreaCodeView.setOnClickListener(this);

        mAreaCodeHelper = new AreaCodeHelper(mActivity, mMobileInput, mAreaCodeView);
        // China with code 86 is the starting country; onActivityResult replaces it when a country
        // is returned.
        mAreaCodeHelper.setCountry("中国", "86");
        isShowAccountTips=getIntent().getBooleanExtra("isShowAccountTips",false);

    }

    private void initData(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Maps the stored login type to a display label. TextUtils.isEmpty treats null and empty
        // alike; in that case the generic title is shown and the subtitle keeps its layout
        // visibility. A null label still enters later strings as the text null, e.g. the event
        // login_null_success.
        loginType=ThirdBinderMapping.INSTANCE.getLabel(MemoryCache.Instance.getLoginType());
        if(!TextUtils.isEmpty(loginType)){
            tv_bind_title.setText("您好，"+loginType+"用户");
            tv_sub_title.setVisibility(View.VISIBLE);
        }else{
            tv_bind_title.setText("绑定手机号");
        }
    }

    private String getCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19647, new Class[0], String.class);
        // The text is trimmed, so " 1234 " becomes "1234".
        return proxy.isSupported ? (String) proxy.result : this.mCodeInput.getText().toString().trim();
    }

    /**
     * 获取短信
     */
    private void getVerificationCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GetVerificationCodeReqBody reqBody = new GetVerificationCodeReqBody();
        // This full mobile from the helper is the same value later sent by accountBind.
        reqBody.mobile = mAreaCodeHelper.getFullMobile();
        // The widget sends the request. On success, regionOrLogin from the response body is kept
        // for the bind call, and a null body leaves the previous value unchanged.
        mCodeWidget.sendRequest(AccountParameter.GET_DYNAMIC_CODE_BY_SOCIAL_USER_BIND, reqBody, new DefaultRequestCallback(this) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 19658, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The default callback's success handling runs before the body is read.
                        super.onSuccess(response, requestInfo);
                        AccountBindCodeResBody accountBindCodeResBody=response.getResponseBody(AccountBindCodeResBody.class);
                        if(accountBindCodeResBody!=null){
                            regionOrLogin=accountBindCodeResBody.regionOrLogin;
                        }
                    }

                }
        );
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19648, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Both submit and send-code require checkMobileValid to pass; otherwise nothing is sent.
        if (v.getId() == R.id.btn_member_bind_mobile_commit) {
            if (mAreaCodeHelper.checkMobileValid()) {
                accountBind();
            }
        } else if (v.getId() == R.id.tv_member_bind_mobile_code_send) {
            if (mAreaCodeHelper.checkMobileValid()) {
                getVerificationCode();
            }
        }  else if(v.getId()==R.id.tv_area_code){
            // Logs the area-code tap, then opens the country list; a country returned under
            // request code 3 is applied in onActivityResult.
            sendCommonEvent("a_1007", "dl_jwsj_gjdm");
            mAreaCodeHelper.openCountryList();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 第三方账号绑定
     * */
    private void accountBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SocialUserBindByDynamicCodeReqBody reqBody=new SocialUserBindByDynamicCodeReqBody();
        // The social identity fields come from MemoryCache, not from this screen; only the mobile,
        // regionOrLogin and code come from here.
        reqBody.socialType=MemoryCache.Instance.getLoginType();
        reqBody.userId=MemoryCache.Instance.getUserId();
        reqBody.accessToken=MemoryCache.Instance.getToken();
        reqBody.socialCode=MemoryCache.Instance.getSocialCode();
        reqBody.mobile=mAreaCodeHelper.getFullMobile();
        // This is null unless a code request in this activity has succeeded with a body.
        reqBody.regionOrLogin=regionOrLogin;
        reqBody.verifyCode=getCode();
        // The loading dialog is built non-cancelable, so it stays up while the bind request is in
        // flight.
        sendRequestWithDialog(
                RequesterFactory.createWithResponseType(new WebService(AccountParameter.SOCIAL_USER_BIND_BY_DYNAMIC_CODE),reqBody,LoginData.class),
                new DialogConfig.Builder().setLoadingMessage(R.string.mobile_binding).setCancelable(false).build(),
                new DefaultRequestCallback(this) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(JsonResponse response, final RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 19659, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The body was pre-parsed as LoginData because the requester was created
                        // with that response type. The result is tracked before the null check, so
                        // a null body is tracked too and then nothing further happens.
                        LoginData loginData=(LoginData)response.getPreParseResponseBody();
                        LoginDataStore.trackLoginResult(mActivity, requestInfo.getServiceName(), loginData);
                        if(loginData!=null){
                            // With isShowAccountTips set and a tanping present, login completes
                            // only when the user taps the dialog button. Otherwise a toast is
                            // shown and login completes at once.
                            if(isShowAccountTips&&loginData.tanping!=null){
                                AccountDialogFactory.createWithButtonListener(mActivity, loginData.tanping.title, AccountUtil.buildTanpingText(loginData.tanping),
                                        "知道了", new View.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19661, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                    NBSActionInstrumentation.onClickEventExit();
                                                    return;
                                                }
                                                loginSuccess(loginData);
                                                NBSActionInstrumentation.onClickEventExit();
                                            }
                                        }
                                ).show();
                            }else{
                                showToast(loginType+"账号已与您的示例账号绑定");
                                loginSuccess(loginData);
                            }
                        }

                    }
                    @Override
                    public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 19660, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onBizError(response, requestInfo);
                        // The event label joins loginType, "_fail_" and the server description,
                        // e.g. label X and description D give X_fail_D.
                        sendCommonEvent("a_1210", loginType+"_fail_" + response.getRspDesc());
                    }
                });


    }

    /**
     * 登录成功
     * */
    public void loginSuccess(LoginData resBody) {
        // Called from both success branches of accountBind with a non-null LoginData.
        if (PatchProxy.proxy(new Object[]{resBody}, this, changeQuickRedirect, false, 19651, new Class[]{LoginData.class}, Void.TYPE).isSupported) {
            return;
        }
        // With label X the event reads login_X_success, and it is logged before the data is saved.
        sendCommonEvent("a_1210", "login_"+loginType+"_success");
        LoginDataStore.saveLoginData(resBody);
        Track.getInstance(mActivity).trackEventType("2");
        Bundle bundle=new Bundle();
        // LoginActivity receives isRegister=true in its extras.
        bundle.putBoolean("isRegister",true);
        LoginActivity.Companion.launchWithExtras(mActivity, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 19654, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only OK results that carry data are handled here; the base class still receives every
        // result afterwards.
        if (resultCode == RESULT_OK && data != null) {
            // 3: country list request
            if (requestCode == 3) {
                String countryCode = data.getStringExtra("countryCode");
                String countryName = data.getStringExtra("countryName");
                mAreaCodeHelper.setCountry(countryName, countryCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 倒计时结束才能直接返回页面
        if (mCodeWidget.canResend()) {
            sendCommonEvent("a_1210", "login_"+loginType+"_back");
            super.onBackPressed();
        } else {
            CommonDialogFactory.createDialogWithListeners(mActivity,
                    "验证码短信可能略有延迟，确定返回并重新开始？",
                    "返回", "继续等待",
                    new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19662, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            sendCommonEvent("a_1210", "login_"+loginType+"_back");
                            // Leaves via finish, logging the same back event as the direct path.
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    },
                    new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19663, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // Only logs the choice; the activity is not finished.
                            sendCommonEvent("a_1210", "login_"+loginType+"_wait");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Pure delegation; back handling lives in onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Releases the widget created in initView after the base class teardown.
        mCodeWidget.release();
    }

    @Override
    public void onRestart() {
        // Brackets the super call with agent begin and end reports so the restart is timed;
        // onResume does the same.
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
        // Reports the start to the state monitor before the super call and ends the start timing
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the state monitor before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
