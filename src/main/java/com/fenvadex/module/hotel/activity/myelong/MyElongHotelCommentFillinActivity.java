package com.fenvadex.module.hotel.activity.myelong;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.android.hotel.R;

/**
 * The comment page of a hotel order: the order's hotel and room type, from the commentData
 * (HotelId, HotelName, OrderID, roomTypeName, orderFromCode, businessType) its opener hands in.
 */
public class MyElongHotelCommentFillinActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm5_activity_comment_fillin);
        String data = getIntent().getStringExtra("commentData");
        JSONObject commentData = data == null ? new JSONObject() : JSON.parseObject(data);
        ((TextView) findViewById(R.id.hm5_comment_hotel_name)).setText(commentData.getString("HotelName"));
        ((TextView) findViewById(R.id.hm5_comment_room_type)).setText(commentData.getString("roomTypeName"));
    }
}
