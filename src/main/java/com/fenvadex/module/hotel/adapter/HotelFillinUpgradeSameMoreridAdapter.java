/*
 * Shows one text cell per room of the same type, with its breakfast count and upgrade add price.
 * It marks the cell whose position equals the selection kept by BaseSelectionAdapter. A tap only
 * calls UpgradeBreakfast.click with the position, and this adapter does not change the selection
 * itself. The listener therefore has to call setSelection and refresh the list for the mark to
 * move.
 */
package com.fenvadex.module.hotel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.ProductDayPriceInfo;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.utils.HotelUtils;

import java.util.List;

/**
 * The same room's breakfast options that the room upgrade offers: one cell each with its breakfast
 * and extra price; the chosen cell is marked and a tap goes to the page.
 */
public class HotelFillinUpgradeSameMoreridAdapter extends BaseSelectionAdapter {
    private final Context context;
    private final List<Room> rooms;
    private UpgradeBreakfast upgradeBreakfast;

    /** Hears the tap on an option. */
    public interface UpgradeBreakfast {
        void click(int position);
    }

    public HotelFillinUpgradeSameMoreridAdapter(Context context, List<Room> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    public void setUpgradeBreakfast(UpgradeBreakfast upgradeBreakfast) {
        this.upgradeBreakfast = upgradeBreakfast;
    }

    @Override
    public int getCount() {
        // A null room list counts as empty.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = HotelUtils.dip2px(context, 8);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.setTextColor(context.getResources().getColor(R.color.ih_hotel_19293f));
        Room room = rooms.get(position);
        StringBuilder text = new StringBuilder();
        List<ProductDayPriceInfo> dayPrices = room.getDayPrices();
        // The breakfast count comes from the first day's price only; with no day prices, or a null
        // first day, the cell shows no breakfast line.
        if (dayPrices != null && !dayPrices.isEmpty() && dayPrices.get(0) != null) {
            text.append(dayPrices.get(0).getBreakFastNumber()).append("份早餐");
        }
        if (room.getRoomUpgradeRecInfo() != null && HotelUtils.isNotEmpty(room.getRoomUpgradeRecInfo().getAddPrice())) {
            // A first day with 2 breakfasts and an add price of "+50" gives a cell of "2份早餐", a
            // line break and "+50".
            text.append('\n').append(room.getRoomUpgradeRecInfo().getAddPrice());
        }
        cell.setText(text);
        // The selection starts at -1, so no cell is marked until one is set.
        cell.setBackgroundResource(position == getSelection() ? R.drawable.ih_shape_same_room_selected_bg : R.drawable.ih_shape_upgrade_same_bg);
        cell.setOnClickListener(v -> {
            // Without a listener set, taps do nothing.
            if (upgradeBreakfast != null) {
                upgradeBreakfast.click(position);
            }
        });
        return cell;
    }
}
