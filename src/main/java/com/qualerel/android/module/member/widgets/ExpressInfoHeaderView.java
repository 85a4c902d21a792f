/*
 * A LinearLayout that inflates the express-progress header layout into itself and finds its three
 * text views once. A single setter then fills the status, company and number fields.
 */
package com.qualerel.android.module.member.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.R;

public class ExpressInfoHeaderView extends LinearLayout {

    private TextView mExpressStatusView = null;
    private TextView mExpressCompanyView = null;
    private TextView mExpressNumberView = null;

    public ExpressInfoHeaderView(Context context) {
        super(context);
        inflate(context, R.layout.member_express_progress_info_header,this);
        initView();
    }

    /**
     * Lookups run once, right after inflation, so the fields hold those views from construction
     * on.
     */
    private void initView() {
        mExpressStatusView = findViewById(R.id.tv_express_status);
        mExpressCompanyView = findViewById(R.id.tv_express_company);
        mExpressNumberView = findViewById(R.id.tv_express_number);
    }

    /**
     * Each argument is shown as given in its own text view, in the order status, company, number.
     */
    public void setHeaderData(String deliverStatus , String deliverCompany , String deliverNumber) {
        mExpressStatusView.setText(deliverStatus);
        mExpressCompanyView.setText(deliverCompany);
        mExpressNumberView.setText(deliverNumber);
    }
}
