/*
 * Lists the names of previously searched cities, read as a JSON array from HotelMemoryUtils
 * storage, with one of two stores chosen by the global flag. onCreateView builds a plain ListView
 * and a one-line-per-item ArrayAdapter and fills it. setGlobal refills the list only once that
 * adapter exists, so calling it earlier just records the flag for onCreateView to use.
 */
package com.fenvadex.module.hotel.tchotel.homepage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;

/**
 * The cities searched before, newest first, as HotelSearchUtils.saveCityHistory keeps them: the
 * mainland ones, or the overseas ones once set global.
 */
public class HotelCityHistoryFragment extends Fragment {
    private static final String CITY_HISTORY = "city_history_new_hotel_json_search";
    private static final String GLOBAL_CITY_HISTORY = "city_history_ihotel_json_search";

    private boolean isGlobal;
    private ArrayAdapter<String> adapter;

    public static HotelCityHistoryFragment newInstance() {
        return new HotelCityHistoryFragment();
    }

    public void setGlobal(boolean isGlobal) {
        this.isGlobal = isGlobal;
        // Before onCreateView the adapter is null, so only the flag is kept here and the first
        // showHistory call reads it.
        if (adapter != null) {
            showHistory();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        showHistory();
        return listView;
    }

    private void showHistory() {
        String store = isGlobal ? GLOBAL_CITY_HISTORY : CITY_HISTORY;
        String json = HotelMemoryUtils.getString(store, store);
        // Clearing first keeps a switch between stores from appending to the old rows; a missing
        // or empty value leaves the list empty.
        adapter.clear();
        if (!TextUtils.isEmpty(json)) {
            JSONArray cities = JSON.parseArray(json);
            for (int i = 0; i < cities.size(); i++) {
                // Each array element is parsed again as the text of a JSON object, and its
                // cityName becomes the row text, in array order.
                adapter.add(JSON.parseObject(cities.getString(i)).getString("cityName"));
            }
        }
    }
}
