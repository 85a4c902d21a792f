/*
 * Lets the member replace the email on their profile. onCreate reads an optional JSON verification
 * entry from the launching intent, binds the input, then fills it from the cached profile. The
 * single menu item is enabled only while the trimmed input is non-empty and differs from the
 * cached email. Tapping it validates the address and, if it changed, sends a confirm request with
 * the member id, mobile, new email and verification fields. On success the cached profile is
 * updated and the activity finishes with RESULT_OK; every failure callback dismisses the blocking
 * loading dialog.
 */
package com.qualerel.android.module.account.email;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.qualerel.android.component.activity.BaseSingleMenuItemActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.R;
import com.qualerel.android.module.account.base.DefaultRequestCallback;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.android.module.account.entity.reqbody.CheckSocialUserBindReqBody;
import com.qualerel.android.module.account.service.ProfileService;
import com.qualerel.android.module.account.widget.EditTextAutoSelection;
import com.qualerel.android.module.account.widget.SimpleTextWatcher;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.android.widget.dialog.list.ListDialogUtil;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.validate.DataCheckTools;
import com.qualerel.widget.dialog.CommonDialogFactory;
import com.qualerel.widget.edittext.AutoClearEditText;

@Router(module = "newEmail", project = "member", visibility = Visibility.OUTER)
public class NewEmailActivity extends BaseSingleMenuItemActivity {
    /**
     * Label for every sendCommonEvent on this screen except the one sent on success.
     */
    private static final String TRACK_LABEL = "a_1215";
    private AutoClearEditText mEmailInput;
    private Profile mProfile;
    private ProfileCacheHandler mProfileCacheHandler;
    private LoadingDialog mLoadingDialog;
    /**
     * Stays null when the intent has no usable extra under KEY_VERIFY_CODE; the request is then
     * sent with null verifyCode and SignKey.
     */
    private ProfileService.MobileEntry entry;
    private static final String TITLE = "邮箱修改";

    /**
     * The extra stored under this key is a JSON-serialized ProfileService.MobileEntry, which
     * initFromBundle parses, not a bare code.
     */
    public static final String KEY_VERIFY_CODE = "mobile_entry";


    /**
     * Trimmed so that leading or trailing spaces neither fail the email check nor make an
     * unchanged address look changed.
     */
    private String getEmail() {
        return mEmailInput.getText().toString().trim();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mProfileCacheHandler = new ProfileCacheHandler();
        // mProfile is loaded here, before the watcher exists, because getMenuEnabled and submit
        // both read mProfile.email.
        mProfile = mProfileCacheHandler.load();
        EditTextAutoSelection.setTextAndSelectEnd(mEmailInput, mProfile.email);
        // The watcher is attached after the prefill, so filling the cached email does not itself
        // trigger a menu-state update.
        mEmailInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setMenuEnabled(getMenuEnabled());
            }
        });
    }

    private void initFromBundle() {
        String mobileEntry = getIntent().getStringExtra(KEY_VERIFY_CODE);
        // An absent or empty extra skips parsing and leaves entry null.
        if (mobileEntry != null && !mobileEntry.isEmpty()) {
            entry = JsonHelper.getInstance().fromJson(mobileEntry, ProfileService.MobileEntry.class);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mEmailInput = (AutoClearEditText) findViewById(R.id.account_alter_email_input);
        mEmailInput.setIcon(R.drawable.icon_password_delete);
    }

    /**
     * Shown for the locked-change business error, with the server's description as the dialog
     * message.
     */
    private void showAlterLockDialog(String msg) {
        CommonDialogFactory.createDialogWithListeners(mActivity, msg,
                "取消", "拨打",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendCommonEvent(TRACK_LABEL, "ts_quxiao");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendCommonEvent(TRACK_LABEL, "ts_boda");
                        ListDialogUtil.dialPhone(mActivity, getString(R.string.domestic_phone_number));
                    }
                }).show();
    }

    /**
     * 提交操作
     */
    private void submit() {
        String email = getEmail();
        // Format check comes first, so an invalid address never reaches the comparison or the
        // request.
        if (!DataCheckTools.isEmail(email)) {
            showToast("请填写正确的邮箱");
            return;
        }

        if (TextUtils.equals(email, mProfile.email)) {
            finish();
            return;
        }

        updateUserInfo(email, mProfile.email);
    }

    @Override
    public void finish() {
        // Dismissing here covers the success path, which calls finish while the loading dialog is
        // still showing.
        super.finish();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean getMenuEnabled() {
        boolean enabled = false;
        String email = getEmail();
        if (email.length() > 0 && !TextUtils.equals(email, mProfile.email)) {
            enabled = true;
        }
        return enabled;
    }

    @Override
    public void onBackPressed() {
        sendCommonEvent(TRACK_LABEL, "back");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_new_email);
        EmailModifyTrack.track(this, EmailTrackEnum.ModifyEmailPageShow, null);
        setActionBarTitle(TITLE);
        // Order matters: initView must run before initData, which writes into and watches
        // mEmailInput, and entry is read before any request can be sent.
        initFromBundle();
        initView();
        ImmersionBar.with(this).setFullScreen(true).setFitStatusBar(true).reset();
        initData();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        sendCommonEvent(TRACK_LABEL, "tijiao");
        EmailModifyTrack.track(this, EmailTrackEnum.ModifyEmailSubmitButtonClick, null);
        submit();
        return true;
    }

    public void updateUserInfo(final String email, final String oldEmail) {
        // Each submission creates a new non-cancelable dialog that blocks further input until a
        // callback dismisses it or finish runs.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setLoadingText("正在更新邮箱");
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
        CheckSocialUserBindReqBody.ConfirmMemberEmailCodeReqBody reqbody = new CheckSocialUserBindReqBody.ConfirmMemberEmailCodeReqBody();
        // Member id and mobile come from the in-memory session cache, not from the cached profile.
        reqbody.memberId = MemoryCache.Instance.getMemberId();
        reqbody.email = email;
        reqbody.mobile = MemoryCache.Instance.getMobile();
        // Both verification fields fall back to null when no entry was passed in.
        reqbody.verifyCode = entry != null ? entry.getVerifyCode() : null;
        reqbody.SignKey = entry != null ? entry.getSignKey() : null;
        sendRequestWithNoDialog(RequesterFactory.create(new WebService(AccountParameter.CONFIRM_MEMBER_EMAIL_CODE), reqbody),
                new DefaultRequestCallback(this) {
                    @Override
                    public void onBizError(JsonResponse errInfo, RequestInfo request) {
                        // 5502: change is locked, offer to call customer service
                        if ("5502".equals(errInfo.getRspCode())) {
                            showAlterLockDialog(errInfo.getRspDesc());
                        } else {
                            super.onBizError(errInfo, request);
                        }
                        // Dismissed after either branch, so the blocking dialog also closes when
                        // the lock dialog is shown instead of the default error handling.
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(ErrorInfo errInfo, RequestInfo info) {
                        super.onError(errInfo, info);
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                        super.onCanceled(cancelInfo);
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo request) {
                        sendCommonEvent("a_1095", "member_email");
                        // The in-memory profile is changed before saving, so later loads from the
                        // cache see the new address.
                        mProfile.email = email;
                        mProfileCacheHandler.save(mProfile);
                        // RESULT_OK signals the caller that the email changed; finish then also
                        // dismisses the loading dialog.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public String getMenuText() {
        return "提交";
    }
}
