/*
 * Builds the list at runtime from the platform's ISO country codes rendered in simplified Chinese,
 * so its contents follow the device's locale data; the tapped name is returned as a plain string
 * and the activity finishes. The order of steps is: collect, take China out, sort the rest, then
 * put China back at index 0.
 */
package com.qualerel.android.module.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualerel.android.component.activity.BaseActionBarActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * 国籍/地区选择：列出系统所知的国家和地区的中文名（按拼音排序，"中国" 在首位），
 * 选中的一项以 "selectNationality" 返回；传入的 "nationality" 在列表中时选中它。
 */
public class NationalitySelectActivity extends BaseActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("选择国籍/地区");
        final ArrayList<String> names = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry(Locale.SIMPLIFIED_CHINESE);
            // Skips codes with no Chinese display name, for which the platform returns the code
            // itself, and names already added, so two codes sharing a display name give one row.
            if (!TextUtils.isEmpty(name) && !name.equals(code) && !names.contains(name)) {
                names.add(name);
            }
        }
        String china = new Locale("", "CN").getDisplayCountry(Locale.SIMPLIFIED_CHINESE);
        // Removing before the sort keeps China from being placed among the others; if it was never
        // in the list, remove does nothing and it is still inserted first.
        names.remove(china);
        Collections.sort(names, Collator.getInstance(Locale.SIMPLIFIED_CHINESE));
        names.add(0, china);

        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // A missing extra gives null, and indexOf(null) is -1 here, so nothing is checked; on a
        // match setSelection scrolls that row into view.
        int current = names.indexOf(getIntent().getStringExtra("nationality"));
        if (current >= 0) {
            list.setItemChecked(current, true);
            list.setSelection(current);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("selectNationality", names.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
    }
}
