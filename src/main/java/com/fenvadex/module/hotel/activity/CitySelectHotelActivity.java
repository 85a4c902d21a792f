/*
 * Builds a flat list of city names from the hotel module's city maps, chosen by the caller's
 * extras, and shows it under the caller's current city. The tapped city goes back as JSON with the
 * stay dates and tag the caller passed in. getBundle writes the extras that onCreate reads. The
 * rows and mCities are filled in the same order, so a row's position indexes mCities directly.
 */
package com.fenvadex.module.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.CityInfo;
import com.fenvadex.module.hotel.utils.CityUtils;
import com.google.mytcjson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The hotel city page: the cities of the hotel module's city lists (the mainland's with Hong Kong,
 * Macao and Taiwan, those abroad too where the caller allows them, or only those abroad), under
 * the caller's current city. The city tapped goes back to the caller as "cityInfo".
 */
public class CitySelectHotelActivity extends Activity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_IS_INLAND = "isInland";
    private static final String EXTRA_IS_GLOBAL = "isGlobal";
    private static final String EXTRA_CHECK_IN = "checkInDate";
    private static final String EXTRA_CHECK_OUT = "checkOutDate";
    private static final String EXTRA_TAG = "tag";

    /**
     * Parallel to the list rows: row i shows mCities.get(i).getName().
     */
    private final List<CityInfo> mCities = new ArrayList<>();

    /**
     * The page's extras: the current city's name, mainland (true) or abroad, whether cities abroad
     * may be chosen too (1), the stay's dates and the caller's tag, handed back with the city.
     */
    public static Bundle getBundle(String title, boolean isInland, int isGlobal, String checkInDate,
                                   String checkOutDate, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putBoolean(EXTRA_IS_INLAND, isInland);
        bundle.putInt(EXTRA_IS_GLOBAL, isGlobal);
        bundle.putString(EXTRA_CHECK_IN, checkInDate);
        bundle.putString(EXTRA_CHECK_OUT, checkOutDate);
        bundle.putString(EXTRA_TAG, tag);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm6_activity_city_select);
        final Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.hm6_city_current)).setText(TextUtils.isEmpty(title) ? "" : title);
        findViewById(R.id.common_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing isInland extra counts as mainland. Example: isInland true and isGlobal 1 add
        // the mainland list, then Hong Kong, Macao and Taiwan, then abroad. isInland false adds
        // only abroad.
        if (intent.getBooleanExtra(EXTRA_IS_INLAND, true)) {
            addCities(false, false);
            addCities(false, true);
            // Only exactly 1 adds cities abroad; a missing extra reads as 0.
            if (intent.getIntExtra(EXTRA_IS_GLOBAL, 0) == 1) {
                addCities(true, false);
            }
        } else {
            addCities(true, false);
        }
        List<String> names = new ArrayList<>();
        for (CityInfo city : mCities) {
            names.add(city.getName());
        }
        ListView list = (ListView) findViewById(R.id.hm6_city_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // The chosen city is serialized with Gson, so the caller has to parse the JSON
                // string back.
                result.putExtra("cityInfo", new Gson().toJson(mCities.get(position)));
                // The dates and tag are only passed back unchanged, so the caller can match the
                // result to its request; null stays null.
                result.putExtra(EXTRA_CHECK_IN, intent.getStringExtra(EXTRA_CHECK_IN));
                result.putExtra(EXTRA_CHECK_OUT, intent.getStringExtra(EXTRA_CHECK_OUT));
                result.putExtra(EXTRA_TAG, intent.getStringExtra(EXTRA_TAG));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * Turns one CityUtils map (id to name) into CityInfo entries. hotelType is 1 for abroad or for
     * Hong Kong, Macao and Taiwan, and 0 for the mainland. Example: (false, true) gives hotelType
     * 1 and isGAT 1, while (true, false) gives hotelType 1 and isGAT 0.
     */
    private void addCities(boolean isGlobal, boolean isGAT) {
        for (Map.Entry<String, String> entry : CityUtils.getCityList(isGlobal, isGAT).entrySet()) {
            CityInfo city = new CityInfo();
            city.setId(entry.getKey());
            city.setName(entry.getValue());
            city.setHotelType(isGlobal || isGAT ? 1 : 0);
            city.setIsGAT(isGAT ? 1 : 0);
            mCities.add(city);
        }
    }
}
