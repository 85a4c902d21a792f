/*
 * Runs a two-step flow for creating a payment PIN. The user types the PIN in the first box, where
 * it must pass PayHelper.isValidPinPattern; only then is the second box shown for re-entry.
 * Matching entries lead to setPassword, which sends the PIN to the server. A mismatch, an error
 * response or a business-error response calls reset, which empties both boxes and returns to the
 * first. mPassword and mPasswordConfirm carry the two entries between the listeners, and
 * mPasswordHint is reused for each step's prompt or error. The hosting Context must be both a
 * BaseActionBarActivity and a PasswordSetListener.
 */
package com.qualerel.android.module.payment.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.view.SimplePasswordView;
import com.qualerel.android.module.payment.entity.SetPasswordReqBody;
import com.qualerel.android.module.payment.util.PayHelper;
import com.qualerel.android.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.android.serv.R;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;

/**
 * 设置支付密码
 */
public class SetPasswordView extends RelativeLayout {

    /**
     * Patch redirect checked through PatchProxy by checkPasswordValid, reset and setPassword; a
     * supported result replaces the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PasswordSetListener mPasswordSetListener;
    private BaseActionBarActivity mActivity;
    private SimplePasswordView mPasswordView;
    private SimplePasswordView mPasswordViewConfirm;
    private TextView mPasswordHint;
    /**
     * Holds the last full entry of the first box; the confirm listener compares against it and
     * setPassword sends it.
     */
    private String mPassword;
    private String mPasswordConfirm;

    public SetPasswordView(Context context, String hint) {
        super(context);

        // Both casts throw ClassCastException unless the context is a BaseActionBarActivity that
        // also implements PasswordSetListener.
        mPasswordSetListener = (PasswordSetListener) context;
        mActivity = (BaseActionBarActivity) context;
        View view = inflate(context, R.layout.set_password_view, this);

        mPasswordHint = (TextView) view.findViewById(R.id.password_hint);

        mPasswordView = (SimplePasswordView) view.findViewById(R.id.password_view1);
        // Focus on the first box is deferred 200 ms through the view's message queue, because the
        // view is not yet on screen during construction.
        mPasswordView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26810, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mPasswordView.forceInputViewGetFocus();
            }
        }, 200L);
        mPasswordView.setOnPasswordChangedListener(new SimplePasswordView.OnPasswordChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Runs when the first box is full; the value is stored before validation, so mPassword
            // keeps a full entry even when it is rejected.
            @Override
            public void onMaxLength(String password) {
                if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 26811, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                mPassword = password;

                if (checkPasswordValid()) {
                    // Valid PIN: the first box is hidden, and the confirm box is shown and focused
                    // at once with a "please enter your payment password again to confirm" prompt
                    // in the normal hint colour.
                    mPasswordView.setVisibility(GONE);

                    mPasswordViewConfirm.setVisibility(VISIBLE);
                    mPasswordViewConfirm.forceInputViewGetFocus();
                    mPasswordHint.setText("请再次输入你的支付密码进行确认");
                    mPasswordHint.setTextColor(getResources().getColor(R.color.main_hint));
                } else {
                    // Invalid PIN: clearing is posted 500 ms later, so the full entry stays
                    // visible briefly while the orange hint explains the rule; the first box stays
                    // up for another try.
                    mPasswordView.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26812, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            mPasswordView.clearPassword();
                        }
                    }, 500L);

                    // 密码不为连续或相同的六位数字
                    mPasswordHint.setText("密码不能为连续或相同的六位数字");
                    mPasswordHint.setTextColor(getResources().getColor(R.color.main_orange));
                }
            }

            @Override
            public void onChanged(String s) {

            }

            @Override
            public void onClearPassword() {

            }
        });

        mPasswordViewConfirm = (SimplePasswordView) view.findViewById(R.id.password_view2);
        mPasswordViewConfirm.setOnPasswordChangedListener(new SimplePasswordView.OnPasswordChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMaxLength(String password) {
                if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 26813, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                mPasswordConfirm = password;

                // Example: if the first entry was 135790 and the second 135791, equals fails, both
                // boxes reset and the mismatch message appears in orange; equal entries go
                // straight to setPassword.
                if (mPassword.equals(mPasswordConfirm)) {
                    setPassword();
                } else {
                    // reset runs before the hint is changed, so the user is back on the first box
                    // when the mismatch message shows.
                    reset();
                    mPasswordHint.setText("两次输入的密码不一致，请重新输入");
                    mPasswordHint.setTextColor(getResources().getColor(R.color.main_orange));
                }
            }

            @Override
            public void onChanged(String s) {

            }

            @Override
            public void onClearPassword() {

            }
        });

        // The caller's initial hint is set after both listeners are installed, and the later steps
        // overwrite it.
        mPasswordHint.setText(hint);
    }

    /**
     * Validates the digits the first box holds via getOriginPassword rather than mPassword; a
     * false result keeps the flow on step one.
     */
    private boolean checkPasswordValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26807, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return PayHelper.isValidPinPattern(mPasswordView.getOriginPassword());
    }

    /**
     * Returns to step one: both boxes are emptied, the first is shown and the confirm box hidden.
     * It leaves mPasswordHint untouched, so callers set their own message.
     */
    private void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPasswordView.clearPassword();
        mPasswordView.setVisibility(VISIBLE);

        mPasswordViewConfirm.clearPassword();
        mPasswordViewConfirm.setVisibility(GONE);
    }

    /**
     * Sends the first-box PIN, in the form returned by PayHelper.encryptToBase64, with the cached
     * member id to the set-password service, showing a default dialog while it runs.
     */
    private void setPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SetPasswordReqBody requestBody = new SetPasswordReqBody();
        requestBody.memberId = MemoryCache.Instance.getMemberId();
        requestBody.password = PayHelper.encryptToBase64(mPassword);

        Requester request = RequesterFactory.create(new WebService(CommunalPaymentParameter.SET_PASSWORD), requestBody);
        mActivity.sendRequestWithDialog(request, new DialogConfig.Builder().build(),
                new IRequestListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26814, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Success is reported only to the host listener; the view itself stays on
                        // the confirm step.
                        mPasswordSetListener.onPasswordSet();
                    }

                    // Both error paths go back to step one and toast the reason, so the user must
                    // enter and confirm the PIN again.
                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 26816, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        reset();
                        UiKit.showShortToast(errorInfo.getDesc(), mActivity);
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {

                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26815, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        reset();
                        UiKit.showShortToast(jsonResponse.getRspDesc(), mActivity);
                    }
                });
    }

    /**
     * Implemented by the hosting activity; the constructor casts its context to this type.
     */
    public interface PasswordSetListener {

        /**
         * 支付密码设置成功。
         */
        public void onPasswordSet();
    }
}
