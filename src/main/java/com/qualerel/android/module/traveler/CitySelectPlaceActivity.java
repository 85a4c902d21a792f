/*
 * Shows the names from the trav_places string array as a single-choice list, pre-checks the one
 * equal to the "place" extra, and finishes with RESULT_OK on the first tap. Callers should open it
 * through startActivityForResult so the extra key matches and the result reaches their
 * onActivityResult.
 */
package com.qualerel.android.module.traveler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.serv.R;

import java.util.HashMap;

/**
 * 出生地、签发地选择：列出省级地名，选中的一项以 "cityObject"（"cName" 为地名）返回；当前地名在列表中时选中它。
 */
public class CitySelectPlaceActivity extends BaseActionBarActivity {

    /**
     * Puts the current name under "place", the key onCreate reads back; a null or empty name
     * leaves nothing checked.
     */
    public static void startActivityForResult(Activity activity, String place, int requestCode) {
        Intent intent = new Intent(activity, CitySelectPlaceActivity.class);
        intent.putExtra("place", place);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("选择地区");
        final String[] places = getResources().getStringArray(R.array.trav_places);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, places));
        String current = getIntent().getStringExtra("place");
        // Every entry is compared, so if a name appeared twice, single-choice mode would leave
        // only the later copy checked.
        for (int i = 0; i < places.length; i++) {
            if (!TextUtils.isEmpty(current) && current.equals(places[i])) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name goes back inside a HashMap under "cName", so the receiver must read
                // "cityObject" as a serializable map, not as a string.
                HashMap<String, Object> cityObject = new HashMap<>();
                cityObject.put("cName", places[position]);
                Intent data = new Intent();
                data.putExtra("cityObject", cityObject);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
    }
}
