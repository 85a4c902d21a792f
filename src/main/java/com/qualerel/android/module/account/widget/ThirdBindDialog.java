/*
 * A centered dialog with a content text, a confirm button and an optional secondary text, set up
 * through setters before it is shown. The setters only store strings and listeners; onCreate
 * inflates the layout and initView applies them. Values must therefore be set before the first
 * show(), which showDialog calls after adjusting the window. Each action view runs its stored
 * listener, if there is one, and then dismisses the dialog, while the dialog's own onClick cancels
 * it. Every path through a click handler is wrapped in NBSActionInstrumentation enter and exit
 * calls.
 */
package com.qualerel.android.module.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.account.R;

@NBSInstrumented
public class ThirdBindDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Run by the confirm button before the dialog dismisses; may be null.
     */
    private View.OnClickListener mBtnListener;
    /**
     * Listener for the secondary text, stored by setSecondary together with its label.
     */
    private View.OnClickListener mListener;
    private String strBtn;
    private String strContent;
    /**
     * When null or empty, the secondary view keeps its layout visibility and gets no listener.
     */
    private String strSecondary;

    public ThirdBindDialog(Context context) {
        super(context);
    }


    /**
     * Calls cancel(), which also runs any OnCancelListener before dismissing; the action views
     * call dismiss() directly instead.
     */
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When PatchProxy handles the call, the cancel is skipped, but the exit call below still
        // runs, so enter and exit stay paired.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20404, new Class[]{View.class}, Void.TYPE).isSupported) {
            cancel();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These lookups need setContentView to have run in onCreate first; before that,
        // findViewById finds no views.
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        TextView tv_secondary = (TextView) findViewById(R.id.tv_secondary);
        // Empty content leaves the layout's default text in place.
        if (!TextUtils.isEmpty(this.strContent)) {
            tv_content.setText(this.strContent);
        }
        if (!TextUtils.isEmpty(this.strSecondary)) {
            tv_secondary.setVisibility(View.VISIBLE);
            // The next call replaces this listener; the one that stays calls mListener itself and
            // then dismisses.
            tv_secondary.setOnClickListener(this.mListener);
            tv_secondary.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20405, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (ThirdBindDialog.this.mListener != null) {
                            ThirdBindDialog.this.mListener.onClick(v);
                        }
                        // Dismisses even when mListener is null, so tapping the secondary text
                        // always closes the dialog.
                        ThirdBindDialog.this.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (!TextUtils.isEmpty(this.strBtn)) {
            btn_confirm.setText(this.strBtn);
        }
        // Set whether or not strBtn is empty, so the confirm button always closes the dialog,
        // after running mBtnListener if one was set.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20406, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (ThirdBindDialog.this.mBtnListener != null) {
                        ThirdBindDialog.this.mBtnListener.onClick(v);
                    }
                    ThirdBindDialog.this.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        // setContentView and initView run only when PatchProxy does not handle the call.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20401, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.account_third_bind_dialog);
            initView();
        }
    }

    public void setBtnListener(View.OnClickListener listener) {
        this.mBtnListener = listener;
    }

    public void setButtonText(String title) {
        this.strBtn = title;
    }

    public void setContent(String content) {
        this.strContent = content;
    }

    public void setSecondary(String content, View.OnClickListener listener) {
        this.strSecondary = content;
        this.mListener = listener;
    }

    public void showDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20403, new Class[0], Void.TYPE).isSupported) {
            // Animation, cancel on outside touch, centering and background are applied to the
            // window before show(); onCreate runs during the first show() and fills in the views.
            getWindow().setWindowAnimations(R.style.BiometricCenterDialogWindowAnim);
            setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            getWindow().setAttributes(attributes);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            show();
        }
    }
}
