/*
 * Exercises DataSourceCityListActivity directly. The first test builds list items from the page's
 * three item factories, hands them to setCityListItems, and checks rows, clicks and marking on
 * views produced by the ListView's adapter. The second test loads names with short and full pinyin
 * through setCityMatchPY and runs the autocomplete adapter's filter. rowView renders rows
 * off-screen, and filter waits for the asynchronous filtering.
 */
package com.qualerel.android.module.citylist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.android.module.citylist.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The city list page (DataSourceCityListActivity, started from its manifest entry): the located
 * city, hot cities in rows of three and the lettered list, a tap handing back the city, and the
 * search by name or pinyin.
 */
@RunWith(RobolectricTestRunner.class)
public class CityListTest {

    /**
     * Asks the adapter for a fresh row view, measures it at an exact 1080 px width with unbounded
     * height, and lays it out. Its children then have real bounds before they are queried or
     * clicked.
     */
    private static View rowView(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    @Test
    public void locatedHotAndLetteredCitiesAreShownAndATapChoosesOne() {
        DataSourceCityListActivity page = Robolectric.buildActivity(DataSourceCityListActivity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        // Each click records the city and its extras, e.g. 深圳|上海 for a hot city. The lettered row
        // passes empty extras, giving 保定|.
        OnLetterItemClickedListener listener = (data, extras) -> chosen.add(data + "|" + extras);
        ArrayList<Item> items = new ArrayList<>();
        items.addAll(page.currentViewItems(Arrays.asList("苏州"), "当前", listener));
        items.addAll(page.girdLineViewItems(Arrays.asList("北京", "上海", "广州", "深圳"), "上海", listener));
        items.addAll(page.lineViewItems(Arrays.asList("北京", "保定"), "B", listener));
        page.setCityListItems(items);
        ListView list = page.findViewById(R.id.lv_city);
        // One located city, hot cities in rows of three (3 + 1), two lettered cities.
        assertEquals(5, list.getAdapter().getCount());

        rowView(list, 0).findViewById(R.id.tv_current_city).performClick();
        // Four hot cities make rows of three plus one. Row 2 therefore holds only 深圳 in its first
        // cell, and its second cell is invisible.
        View lastHotRow = rowView(list, 2);
        assertEquals(View.INVISIBLE, lastHotRow.findViewById(R.id.tv_grid_view_item_b).getVisibility());
        lastHotRow.findViewById(R.id.tv_grid_view_item_a).performClick();
        // Rows 3 and 4 are the lettered cities, so row 4 is 保定.
        rowView(list, 4).findViewById(R.id.rl_content).performClick();
        assertEquals(Arrays.asList("苏州|当前", "深圳|上海", "保定|"), chosen);

        // The hot city equal to the row's title (the city chosen before) is marked.
        TextView marked = rowView(list, 1).findViewById(R.id.tv_grid_view_item_b);
        assertEquals("上海", marked.getText().toString());
        assertEquals(page.getResources().getColor(R.color.main_green), marked.getCurrentTextColor());
    }

    /**
     * Runs the adapter's Filter and idles the main looper until the completion listener fires or 5
     * s pass. Android filters off the calling thread and publishes results through the looper. A
     * timeout is not reported, so the following assertions would see whatever the adapter last
     * held.
     */
    private static void filter(ListAdapter adapter, String text) throws InterruptedException {
        boolean[] done = new boolean[1];
        ((Filterable) adapter).getFilter().filter(text, count -> done[0] = true);
        long end = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void searchMatchesNamesFullAndShortPinyin() throws Exception {
        DataSourceCityListActivity page = Robolectric.buildActivity(DataSourceCityListActivity.class).setup().get();
        // Three parallel arrays matched by index: names, short pinyin, and full pinyin with
        // spaces. sh matches only 上海 by short pinyin, zhou finds 苏州 through one syllable of full
        // pinyin, and 京 matches by the name itself.
        page.setCityMatchPY(new String[]{"北京", "上海", "苏州"}, new String[]{"bj", "sh", "sz"},
                new String[]{"bei jing", "shang hai", "su zhou"});
        ListAdapter adapter = page.mAutoCompleteTextView.getAdapter();
        filter(adapter, "sh");
        assertEquals(1, adapter.getCount());
        assertEquals("上海", adapter.getItem(0));

        filter(adapter, "zhou");
        assertEquals("苏州", adapter.getItem(0));

        filter(adapter, "京");
        assertEquals("北京", adapter.getItem(0));
    }
}
