/*
 * Shows a centered dialog with one message and one button that dismisses it. The constructor
 * inflates the layout and looks up the views, so setMsg works on any constructed instance. show
 * configures the window animation, centered gravity and transparent background before calling
 * super.show().
 */
package com.qualerel.android.module.pay.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.android.module.pay.R;
import com.qualerel.utils.AppUtils;
import com.qualerel.widget.dialog.StyleDialog;

/**
 * 支付异常弹窗
 */

public class PaymentBusyAlertDialog extends StyleDialog {

    private TextView msgView;
    private Button btn;
    private Context mContext;


    public PaymentBusyAlertDialog(Context context) {
        super(context);
        this.mContext = context;

        setContentView(R.layout.paylib_pay_busy_alert_dialog);
        init();
    }

    private void init() {
        msgView = (TextView) findViewById(R.id.busy_alert_msg_view);

        btn = (Button) findViewById(R.id.busy_alert_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }

    @Override
    public void show() {
        if (mContext instanceof Activity && AppUtils.isActivityAlive((Activity) mContext)) {
            return;
        }

        // These settings are applied before super.show() so the dialog opens with the centered
        // animation and no default background. A null window skips them.
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.centerDialogWindowAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        super.show();
    }

}
