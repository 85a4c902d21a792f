/*
 * Checks the hotel list's sort fragment on a host activity that records every sort the fragment
 * reports, and the service that creates the simple hotel list fragment. The sort test gives the
 * fragment its sorts and checked items before attaching it, then reads the selection from the list
 * adapter. It taps a row and waits for the tracking record that the tap writes to the local
 * database on another thread. The service test fetches the service by class and checks that the
 * fragment's arguments hold the very map it was given.
 */
package com.fenvadex.module.hotel.hotellist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvadex.lib.ihotelextra.service.HotelSimpleListFragmentService;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.apposeapiculture.entity.ApposeApicultureEntity;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.HotelFilterRemakeInfo;
import com.fenvadex.module.hotel.fragment.HotelSimpleListBundleMap;
import com.fenvadex.module.hotel.fragment.HotelSimpleListFragment;
import com.fenvadex.module.hotel.hotellist.filter.TCHotelListSortAdapter;
import com.fenvadex.module.hotel.hotellist.filter.TCHotelListSortFragment;
import com.fenvadex.module.hotel.sqlite.SQLiteManager;
import com.velralio.base.service.ServiceCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The hotel list's sort panel on its host page, and the simple hotel list that the hotel module
 * offers other pages as a fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelListSortFragmentTest {

    /**
     * The fragment reports a chosen sort through this listener on its host, so the test activity
     * implements it and collects what it is given.
     */
    public static class ListPage extends FragmentActivity implements TCHotelListSortFragment.OnHotelSortSelectedListener {
        final List<FilterItemResult> picked = new ArrayList<>();

        @Override
        public void onHotelSortSelected(FilterItemResult item) {
            picked.add(item);
        }
    }

    private static FilterItemResult sort(int typeId, int filterId, String name) {
        FilterItemResult item = new FilterItemResult();
        item.setTypeId(typeId);
        item.setFilterId(filterId);
        item.setSortingName(name);
        // Every item built here is marked selected, so the adapter's choice can come only from the
        // checked items.
        item.setSelected(true);
        return item;
    }

    @Test
    public void theCheckedSortIsShownChosenAndATapIsHandedToThePageAndKept() throws Exception {
        ListPage page = Robolectric.buildActivity(ListPage.class).setup().get();
        HotelFilterRemakeInfo remake = new HotelFilterRemakeInfo();
        remake.setSortingItems(Arrays.asList(sort(1, 1, "推荐"), sort(1, 2, "低价优先"), sort(2, 2, "距离优先")));
        // The list's checked item matches the sort of the same type and filter id.
        remake.setCheckedItems(new ArrayList<>(Collections.singletonList(sort(2, 2, "距离优先"))));
        TCHotelListSortFragment fragment = new TCHotelListSortFragment();
        // Given before the commit, so the info is already set when commitNow creates the view.
        fragment.setFilterRemakeInfo(remake);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = fragment.getView().findViewById(R.id.hotel_sort_list);
        // The checked item (type 2, filter 2) matches the third sort, position 2; sort(1, 2) has
        // the same filter id but another type, so it is not chosen.
        assertEquals(2, ((TCHotelListSortAdapter) list.getAdapter()).selectedPos);
        // With nothing checked the first sort is the chosen one.
        assertEquals(-1, ((TCHotelListSortAdapter) list.getAdapter()).getSelectedIndex(new ArrayList<>()));

        // Counts the type-4 records before the tap, so the wait below can tell when the new one
        // has been written.
        int kept = SQLiteManager.loadRecords(4L).size();
        // Builds the view for row 1 and clicks it, which hands the second sort, 低价优先, to the page.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals("低价优先", page.picked.get(0).getSortingName());
        // The dot is written off the main thread.
        List<Object> dots = SQLiteManager.loadRecords(4L);
        // Reloads the records every 10 ms for up to 5 s until their count grows.
        for (long end = System.currentTimeMillis() + 5000; dots.size() == kept && System.currentTimeMillis() < end; dots = SQLiteManager.loadRecords(4L)) {
            Thread.sleep(10);
        }
        ApposeApicultureEntity dot = (ApposeApicultureEntity) dots.get(dots.size() - 1);
        assertEquals("listFilter_intellSort", dot.getTri());
        assertEquals("低价优先", dot.getEtinf().getContent());
        // The page name recorded is the host activity's simple class name.
        assertEquals("ListPage", dot.getPt());
    }

    @Test
    public void theSimpleListServiceMakesTheListFragmentWithItsParameters() {
        HotelSimpleListFragmentService service = ServiceCenter.getServiceByClass(HotelSimpleListFragmentService.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", "0101");
        Fragment fragment = service.newInstance(map);
        assertTrue(fragment instanceof HotelSimpleListFragment);
        HotelSimpleListBundleMap args = (HotelSimpleListBundleMap) fragment.getArguments().getSerializable("hotelMap");
        // assertSame shows that the fragment's arguments hold the caller's map object itself.
        assertSame(map, args.getHotelMap());
    }
}
