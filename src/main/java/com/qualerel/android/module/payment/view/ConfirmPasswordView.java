/*
 * Shows one payment-PIN entry box and checks the PIN with the server as soon as the box is full.
 * The hosting Context serves two roles: it is the BaseActionBarActivity that sends the request and
 * the PasswordConfirmListener told of success. The view can therefore only live inside an activity
 * that implements both. Input goes from SimplePasswordView.onMaxLength into checkPassword. The
 * request callbacks then either notify the listener, or clear the box and show a toast; on a
 * business error they also turn the tip orange and refocus input.
 */
package com.qualerel.android.module.payment.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.pay.view.SimplePasswordView;
import com.qualerel.android.module.payment.entity.VerifyPasswordReqBody;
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
 * 校验支付密码
 */
public class ConfirmPasswordView extends RelativeLayout {

    /**
     * Patch redirect checked through PatchProxy by checkPassword and requestForcus; when the proxy
     * result reports isSupported, the patched code has run and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseActionBarActivity mActivity;
    private PasswordConfirmListener mPasswordConfirmListener;
    private SimplePasswordView mPasswordView;
    private TextView mPasswordTipView;

    public ConfirmPasswordView(Context context, String passwordTip) {
        super(context);

        // Both casts throw ClassCastException unless the context is a BaseActionBarActivity that
        // also implements PasswordConfirmListener.
        mPasswordConfirmListener = (PasswordConfirmListener) context;
        mActivity = (BaseActionBarActivity) context;

        final View view = RelativeLayout.inflate(context, R.layout.confirm_password_view, this);
        mPasswordView = (SimplePasswordView) view.findViewById(R.id.password_view);
        // Focus is requested 200 ms later through the view's message queue rather than here, since
        // the view is still being built and not yet on screen.
        mPasswordView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26801, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mPasswordView.forceInputViewGetFocus();
            }
        }, 200L);
        mPasswordView.setOnPasswordChangedListener(new SimplePasswordView.OnPasswordChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Fires once the box holds a full-length PIN, so verification starts with no separate
            // submit step.
            @Override
            public void onMaxLength(String psw) {
                if (PatchProxy.proxy(new Object[]{psw}, this, changeQuickRedirect, false, 26802, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                checkPassword(psw);
            }

            @Override
            public void onChanged(String psw) {

            }

            @Override
            public void onClearPassword() {

            }
        });

        // The tip starts with the caller's text; onBizError later replaces it with the
        // wrong-password message.
        mPasswordTipView = (TextView) findViewById(R.id.password_hint);
        mPasswordTipView.setText(passwordTip);
    }

    /**
     * 校验支付密码。
     */
    private void checkPassword(String psw) {
        if (PatchProxy.proxy(new Object[]{psw}, this, changeQuickRedirect, false, 26799, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The member id comes from the in-memory cache, and the typed digits go into the body only
        // as the value PayHelper.encryptToBase64 returns for them.
        VerifyPasswordReqBody requestBody = new VerifyPasswordReqBody();
        requestBody.memberId = MemoryCache.Instance.getMemberId();
        requestBody.password = PayHelper.encryptToBase64(psw);

        Requester request = RequesterFactory.create(new WebService(CommunalPaymentParameter.VERIFY_PASSWORD), requestBody);
        // The host activity sends the request with a default-built DialogConfig, and the outcome
        // comes back through this listener.
        mActivity.sendRequestWithDialog(request, new DialogConfig.Builder().build(), new IRequestListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26803, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a successful response is passed on to the host; the view itself does
                // nothing further.
                mPasswordConfirmListener.onPasswordConfirmed();
            }

            // Request-level failure: the digits are cleared so the user can retype, and the error
            // description is toasted, while the tip text and its colour are left as they were.
            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 26805, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                mPasswordView.clearPassword();
                UiKit.showShortToast(errorInfo.getDesc(), mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            // Business rejection such as a wrong PIN: the tip turns orange with a retry message
            // ("incorrect password, please re-enter"), the box is emptied, the server's message is
            // toasted and focus is requested again.
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 26804, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                mPasswordTipView.setText("密码不正确，请重新输入");
                mPasswordTipView.setTextColor(getResources().getColor(R.color.main_orange));
                mPasswordView.clearPassword();
                UiKit.showShortToast(jsonResponse.getRspDesc(), mActivity);
                requestForcus();
            }
        });
    }

    /**
     * Repeats the constructor's 200 ms delayed focus so the user can type again straight after a
     * rejected PIN.
     */
    private void requestForcus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPasswordView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26806, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mPasswordView.forceInputViewGetFocus();
            }
        }, 200L);
    }

    /**
     * Must be implemented by the hosting activity, because the constructor casts its context to
     * this type.
     */
    public interface PasswordConfirmListener {
        /**
         * 支付密码校验。
         */
        public void onPasswordConfirmed();
    }
}
