/*
 * Shows a small dialog with a title, an image and a description, all given as resource ids, plus a
 * close control that cancels it. The strings are resolved in the constructor, and onCreate binds
 * them to the layout once the dialog is created.
 */
package com.qualerel.android.module.pay.bankcardnew.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.pay.R;

public class PaymentPromptDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mImgRes;
    private String mTitle;
    private String mDesc;

    /**
     * titleId and valueId must name string resources; the Resources lookup throws if they do not.
     * imgId is kept as is and is only used in onCreate.
     */
    public PaymentPromptDialog(Context context, int titleId, int imgId, int valueId) {
        super(context, R.style.CompactDialog);
        // A transparent window background means only the layout's own drawing is visible around
        // the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.mTitle = context.getResources().getString(titleId);
        this.mImgRes = imgId;
        this.mDesc = context.getResources().getString(valueId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inverted guard: the dialog builds its content only when PatchProxy does not report the
        // call as handled.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25349, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.paylib_prompt_dialog);
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25350, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Uses cancel() rather than dismiss(), so any cancel listener set on this
                        // dialog is notified.
                        PaymentPromptDialog.this.cancel();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            ((TextView) findViewById(R.id.title)).setText(this.mTitle);
            ((ImageView) findViewById(R.id.img)).setImageResource(this.mImgRes);
            ((TextView) findViewById(R.id.desc)).setText(this.mDesc);
        }
    }
}
