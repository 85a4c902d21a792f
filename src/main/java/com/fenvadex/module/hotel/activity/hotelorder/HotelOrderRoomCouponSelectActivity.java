/*
 * Shows the room coupons passed in the intent as a plain list with the current choice ticked, and
 * sends the tapped coupon back as the activity result. Rows are built in the order of the rights
 * list, so a row's position is also that coupon's index in the list.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvadex.module.hotel.entity.AdditionMemberRight;

import java.util.ArrayList;
import java.util.List;

/**
 * The fill-in page's room coupon choice: the member's room coupons, one a row; the coupon tapped
 * (or none, for the last row) goes back to the page as "selectRoomCoupon".
 */
public class HotelOrderRoomCouponSelectActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("memberRights");
        // A missing extra, or one that is not a List, gives an empty list, which leaves only the
        // no-coupon row; the elements are cast without checking.
        final List<AdditionMemberRight> rights = extra instanceof List ? (List<AdditionMemberRight>) extra : new ArrayList<>();
        AdditionMemberRight selected = (AdditionMemberRight) getIntent().getSerializableExtra("selectRoomCoupon");
        List<String> rows = new ArrayList<>();
        for (AdditionMemberRight right : rights) {
            // Rows are matched by right id, so a right with a null id is never ticked and a null
            // selection ticks none.
            boolean isSelected = selected != null && right.getRightId() != null && right.getRightId().equals(selected.getRightId());
            rows.add((isSelected ? "✓ " : "") + right.getTitle());
        }
        rows.add("不使用房券");
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // Any position below rights.size() picks that same index; the last row, at
            // rights.size(), returns null, which clears the choice. Example: two coupons give rows
            // 0 and 1, and row 2 returns null.
            data.putExtra("selectRoomCoupon", position < rights.size() ? rights.get(position) : null);
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(listView);
    }
}
