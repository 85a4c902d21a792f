/*
 * Opens the map navigation page with route_type 1, a RouteBean and an empty TransitRouteLine, then
 * reads the texts it shows. The title is the route's info. A time of 90 is shown as "1.5小时", which
 * means it is divided by 60. The walk is the sum of the steps' walk distances: 400 + 0 + 800 =
 * 1200, shown as 1.2 kilometres. There is one list row per step.
 */
package com.fenvadex.module.hotel.baidulbs.mapactivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.baidulbs.MapBean.RouteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The navigation page (declared in the manifest) opened with a transit route: its title, time in
 * hours, the walk summed over the steps, and one row per step.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelMapNavigationActivityTest {

    private static RouteBean.DataBean step(String info, int walk) {
        RouteBean.DataBean step = new RouteBean.DataBean();
        step.setNavigationInfo(info);
        step.setWalkDistance(walk);
        return step;
    }

    @Test
    public void transitRouteShowsItsTimeWalkAndSteps() {
        RouteBean route = new RouteBean();
        route.setInfo("地铁2号线");
        route.setDistance("12.5公里");
        route.setTime(90);
        route.setStartLatlng(new LatLng(31.2, 121.5));
        route.setEndLatlng(new LatLng(31.3, 121.6));
        // The middle step has no walk, so only 400 and 800 add to the total.
        route.setDataList(Arrays.asList(step("步行到人民广场站", 400), step("乘地铁2号线", 0), step("步行到酒店", 800)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelMapNavigationActivity.class)
                .putExtra("route_type", 1).putExtra("naviga_data", route).putExtra("route_line", new TransitRouteLine());

        HotelMapNavigationActivity page = Robolectric.buildActivity(HotelMapNavigationActivity.class, intent).setup().get();

        assertEquals("地铁2号线", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.5小时", ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
        // 1200 is shown in kilometres as "1.2千米".
        assertEquals("步行1.2千米", ((TextView) page.findViewById(R.id.tv_other)).getText().toString());
        // Three steps give three rows.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.recy_route_item)).getAdapter().getItemCount());
    }
}
