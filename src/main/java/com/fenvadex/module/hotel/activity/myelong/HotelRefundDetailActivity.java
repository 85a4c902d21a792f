/*
 * Shows where an order's refund stands. onCreate takes the order's serial id, id, member id and
 * extend type from the intent extras, binds the three text views and calls requestDetail.
 * requestDetail posts those ids, with the logged-in member id, to HotelAPI.GET_REFUND_DETAIL. The
 * answer comes back through onTaskPost, which fills in status, amount and instructions.
 */
package com.fenvadex.module.hotel.activity.myelong;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.base.BaseVolleyActivity;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;

/**
 * The refund detail of a hotel order (hotel/refundDetail, hotel/hotelRefundDetail): asks the hotel
 * back end where the refund of the order stands and shows its state, amount and instructions.
 */
public class HotelRefundDetailActivity extends BaseVolleyActivity {

    private String mOrderSerialId, mOrderId, mOrderMemberId, mExtendOrderType;
    private TextView mStatus, mAmount, mInstructions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm6_activity_refund_detail);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mOrderSerialId = extras.getString("orderSerialId");
            mOrderId = extras.getString("orderId");
            mOrderMemberId = extras.getString("orderMemberId");
            mExtendOrderType = extras.getString("extendOrderType");
        }
        // The views are looked up before requestDetail is called, since onTaskPost writes to them
        // once the answer arrives.
        findViewById(R.id.common_head_back).setOnClickListener(this);
        mStatus = (TextView) findViewById(R.id.hm6_refund_status);
        mAmount = (TextView) findViewById(R.id.hm6_refund_amount);
        mInstructions = (TextView) findViewById(R.id.hm6_refund_instructions);
        requestDetail();
    }

    private void requestDetail() {
        RequestOption requestOption = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("orderSerialId", mOrderSerialId);
        param.put("orderId", mOrderId);
        param.put("orderMemberId", mOrderMemberId);
        param.put("extendOrderType", mExtendOrderType);
        // The member id is read from User at request time; it is not taken from the extras like
        // the order's own member id.
        param.put("memberId", User.getInstance().getMemberId());
        requestOption.setJsonParam(param);
        requestHttp(requestOption, HotelAPI.GET_REFUND_DETAIL, StringResponse.class, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_head_back) {
            back();
        }
    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
        super.onTaskPost(elongRequest, iResponse);
        // Skips the answer when isAlive() reports false or the response is not a StringResponse,
        // so the views are only touched on a live page with text to parse.
        if (!isAlive() || !(iResponse instanceof StringResponse)) {
            return;
        }
        JSONObject object = JSON.parseObject(((StringResponse) iResponse).getContent());
        // Only a parsed answer that checkJSONResponse accepts reaches the views; otherwise they
        // keep their layout text.
        if (!checkJSONResponse(object)) {
            return;
        }
        mStatus.setText(object.getString("refundStatusDesc"));
        mAmount.setText(object.getString("refundAmount"));
        String instructions = object.getString("instructions");
        mInstructions.setText(instructions);
        // Empty or missing instructions hide their view instead of leaving a blank line.
        mInstructions.setVisibility(TextUtils.isEmpty(instructions) ? View.GONE : View.VISIBLE);
    }
}
