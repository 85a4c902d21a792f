/*
 * Feeds a ListView with one TextView per HotelHongBaoShowEntity, showing the entity's value. The
 * list is stored as given, not copied, so the caller's later changes appear once the adapter is
 * notified. A null list counts as empty. The nested SelectCouponListener is not called anywhere in
 * this adapter.
 */
package com.fenvadex.module.hotel.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvadex.module.hotel.entity.HotelHongBaoShowEntity;
import com.fenvadex.module.hotel.utils.HotelUtils;

import java.util.List;

/**
 * The rows of the coupon window: one paragraph of the coupon's explanation each.
 */
public class AdapterHongBaoShow extends BaseAdapter {

    /**
     * The coupon window's "use" button was tapped.
     */
    public interface SelectCouponListener {
        void onClickSelect();
    }

    private final Context context;
    private final List<HotelHongBaoShowEntity> list;

    public AdapterHongBaoShow(Context context, List<HotelHongBaoShowEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list getCount is zero, so the list view asks for no items.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; padding and size are set again
        // every time, giving 16dp at the sides and 8dp above and below.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = HotelUtils.dp2px(8);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        HotelHongBaoShowEntity entity = list.get(position);
        // A null entry gives an empty row instead of failing.
        text.setText(entity == null ? null : entity.getValue());
        return text;
    }
}
