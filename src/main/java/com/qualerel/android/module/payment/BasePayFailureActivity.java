/*
 * Shows a payment-failure screen. onCreate inflates pay_failure_activity, titles the action bar
 * and binds the tip, hint and pay-again views, after which subclasses fill the tip through
 * setFailureTip. Tapping the hint opens the phone choice dialog, and tapping pay-again closes the
 * screen. setFailureTip relies on initView having run, since mFailureTipText is null until then.
 */
package com.qualerel.android.module.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.dialog.list.ListDialogUtil;

@NBSInstrumented
public class BasePayFailureActivity extends BaseActionBarActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mFailureTipText;
    /**
     * Public, unlike the other two views, so subclasses can reach the hint view directly.
     */
    public TextView mFailureHint;
    private TextView mPayAgain;

    private void initView() {
        // If PatchProxy reports that a patch installed in changeQuickRedirect handled the call,
        // the original body is skipped; every method here opens with this check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFailureTipText = (TextView) findViewById(R.id.tv_failure_tips);
        mFailureHint = (TextView) findViewById(R.id.tv_failure_hint);
        mPayAgain = (TextView) findViewById(R.id.tv_pay_again);
        mFailureHint.setOnClickListener(this);
        mPayAgain.setOnClickListener(this);

    }

    public void onClick(View view) {
        // Instrumentation enter and exit are paired, so the early return below also calls
        // onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26746, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.tv_failure_hint) {
            ListDialogUtil.showPhoneChoiceDialog(this);
        } else if (view.getId() == R.id.tv_pay_again) {
            // 重新发起支付时关闭当前页面
            finish();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26744, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null for views not
        // yet inflated.
        setContentView(R.layout.pay_failure_activity);
        setActionBarTitle("支付失败");
        initView();
    }

    public void setFailureTip(String failureTip, String defStr) {
        if (PatchProxy.proxy(new Object[]{failureTip, defStr}, this, changeQuickRedirect, false, 26747, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to defStr when failureTip is null or empty, so setFailureTip("", "Payment
        // failed") shows Payment failed.
        mFailureTipText.setText(TextUtils.isEmpty(failureTip) ? defStr : failureTip);
    }
}
