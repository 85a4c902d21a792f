/*
 * Drives the real-time bus search and station-detail pages against a local mock server. setUp
 * points every service type at that server. Each test queues canned answers with answer() in the
 * order the page sends its requests, then reads those requests back with request() and checks
 * them. idle() lets the network threads and main looper deliver the results before rows are read.
 * Rows are read by binding adapter positions into fresh holders and joining their visible texts.
 * The last two tests call BusMetroUtil directly to check the stored search history and city list.
 */
package com.qualerel.android.realtimebus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.qualerel.android.busmetro.R;
import com.qualerel.android.busmetro.common.util.BusMetroUtil;
import com.qualerel.android.realtimebus.search.data.entity.RealTimeBusSearchHistoryEntity;
import com.qualerel.android.realtimebus.search.RealTimeBusSearchActivity;
import com.qualerel.android.realtimebus.stationdetail.RealTimeBusStationDetailActivity;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.urlroute.URLBridge;
import com.zaaach.citypickertc2.model.HotCity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * realtimebus/search and realtimebus/stationDetail: bus lines and stations searched, a station's lines
 * with their next buses, as the back end answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeBusRoutesTest {
    /**
     * The server answers queued responses first in, first out, one per incoming request.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which is then read back for the base URL.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Clears the static Cache instance before the gateway is bound, so no cache object left by
        // an earlier test is reused.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Wraps a body in the success envelope, rspType "0" and rspCode "0000". The failing envelope
     * is written out by hand in the not-found test.
     */
    private void answer(String body) {
        server.enqueue(new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"\"},\"body\":" + body + "}}"));
    }

    private JSONObject request() throws Exception {
        // Waits at most ten seconds for the next recorded request. takeRequest returns null on
        // timeout, so a request that never comes fails the test here.
        return new JSONObject(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8()).getJSONObject("request");
    }

    /**
     * Routing only records the Intent; it does not launch the page. Tests build the page
     * themselves from the returned Intent.
     */
    private static Intent routed(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter(link).routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Responses arrive on other threads. Forty rounds advance the looper by 50 ms each (about two
     * seconds of looper time), with at least 400 ms of real sleep in total, so those threads can
     * post their results.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The row's texts joined with "/" (hidden ones left out), and the row view. */
    private static View row(RecyclerView list, int position, StringBuilder texts) {
        // Binds one position into a new holder of view type 0, outside the list's own layout, so
        // any row can be read without scrolling.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        collect(holder.itemView, texts);
        return holder.itemView;
    }

    /**
     * Walks the tree depth first. Only visibility of the TextView itself is checked, so a visible
     * TextView inside a hidden group is still collected.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(texts.length() == 0 ? "" : "/").append(((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void searchListsLinesAndStationsAndAStationOpensItsDetailAndHistory() throws Exception {
        Intent intent = routed("tctclient://realtimebus/search?cityCode=320500");
        Activity page = Robolectric.buildActivity(RealTimeBusSearchActivity.class, intent).setup().get();
        // Queued before the keyword is typed, because setting the text is what sends the search
        // request.
        answer("{\"lineList\":[{\"lineId\":\"L1\",\"lineName\":\"1路\",\"direction\":0,\"endStationName\":\"市政府\"}],"
                + "\"stationList\":[{\"stationId\":\"S3\",\"stationName\":\"观前街\",\"lineList\":[{\"lineName\":\"1路\"},{\"lineName\":\"1路\"},{\"lineName\":\"游2路\"}]}],"
                + "\"poiList\":[{\"name\":\"观前街商圈\",\"address\":\"姑苏区\"}]}");
        ((EditText) page.findViewById(R.id.bus3_search_input)).setText("观前");
        JSONObject request = request();
        assertEquals("subwayRealTime/v1/search/list", request.getJSONObject("header").getString("serviceName"));
        assertEquals("观前", request.getJSONObject("body").getString("keyword"));
        assertEquals("320500", request.getJSONObject("body").getString("cityCode"));
        idle();

        RecyclerView list = page.findViewById(R.id.bus3_search_result_list);
        // One row each for the line, the station and the point of interest.
        assertEquals(3, list.getAdapter().getItemCount());
        StringBuilder line = new StringBuilder();
        row(list, 0, line);
        assertEquals("1路/开往 市政府", line.toString());
        StringBuilder station = new StringBuilder();
        View stationRow = row(list, 1, station);
        // The station's three lines contain 1路 twice. The row lists each name once, joined with 、.
        assertEquals("观前街/1路、游2路", station.toString());
        StringBuilder poi = new StringBuilder();
        row(list, 2, poi);
        assertEquals("观前街商圈/姑苏区", poi.toString());

        stationRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(RealTimeBusStationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("观前街", detail.getStringExtra("stationName"));
        // The city code reaches the detail page from the route, not from the search answer.
        assertEquals("320500", detail.getStringExtra("cityCode"));

        // An empty keyword lists what was picked before.
        ((EditText) page.findViewById(R.id.bus3_search_input)).setText("");
        // The history now holds the station clicked just above.
        StringBuilder history = new StringBuilder();
        row(list, 0, history);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("观前街", history.toString());
    }

    @Test
    public void stationDetailShowsItsLinesWithTheNextBusOfEach() throws Exception {
        Intent intent = routed("tctclient://realtimebus/stationDetail?stationName=观前街&cityCode=320500");
        // Both answers are queued before the page is created, because creating it sends the
        // station request and then the real-time request, in that order.
        answer("{\"stationList\":[{\"stationId\":\"S3\",\"stationName\":\"观前街\",\"latitude\":31.3114,\"longitude\":120.6197,\"lineList\":["
                + "{\"lineId\":\"L1\",\"lineName\":\"1路\",\"stationId\":\"S3\",\"direction\":0,\"endStationName\":\"市政府\"},"
                + "{\"lineId\":\"L1\",\"lineName\":\"1路\",\"stationId\":\"S3\",\"direction\":1,\"endStationName\":\"苏州火车站\"},"
                + "{\"lineId\":\"L2\",\"lineName\":\"游2路\",\"stationId\":\"S3\",\"direction\":0,\"endStationName\":\"拙政园\"}]}]}");
        answer("{\"realTimeList\":[{\"lineId\":\"L1\",\"stationId\":\"S3\",\"direction\":1,\"stationCount\":2,\"arriveMinutes\":5},"
                + "{\"lineId\":\"L2\",\"stationId\":\"S3\",\"direction\":0,\"stationCount\":0,\"arriveMinutes\":1}]}");
        Activity page = Robolectric.buildActivity(RealTimeBusStationDetailActivity.class, intent).setup().get();

        JSONObject station = request();
        assertEquals("subwayRealTime/v1/station/switchStation", station.getJSONObject("header").getString("serviceName"));
        assertEquals("观前街", station.getJSONObject("body").getString("stationName"));
        JSONObject running = request();
        assertEquals("subwayRealTime/v1/search/getRealTimeInformation", running.getJSONObject("header").getString("serviceName"));
        // One "lineId,stationId,direction" entry for each line and direction of the station. Here
        // that is L1 in both directions and L2 in direction 0.
        assertEquals("[\"L1,S3,0\",\"L1,S3,1\",\"L2,S3,0\"]", running.getJSONObject("body").getJSONArray("lineParams").toString());
        idle();

        assertEquals("3条线路经过", ((TextView) page.findViewById(R.id.bus3_station_line_count_view)).getText().toString());
        RecyclerView list = page.findViewById(R.id.bus3_station_line_list);
        // L1 direction 0 has no real-time entry, so it reads 暂无车辆信息. L1 direction 1 has
        // stationCount 2 and arriveMinutes 5, giving 还有2站 约5分钟. L2 has stationCount 0, so it reads
        // 即将到站.
        String[] rows = {"1路/开往 市政府/暂无车辆信息", "1路/开往 苏州火车站/还有2站 约5分钟", "游2路/开往 拙政园/即将到站"};
        for (int i = 0; i < rows.length; i++) {
            StringBuilder texts = new StringBuilder();
            row(list, i, texts);
            assertEquals(rows[i], texts.toString());
        }
        MapView map = page.findViewById(R.id.bus3_station_map_view);
        assertEquals("观前街", map.getMap().getMapScreenMarkers().get(0).getTitle());
        assertTrue(map.getMap().isMyLocationEnabled());
    }

    @Test
    public void aStationNotFoundOrRefusedSaysSo() throws Exception {
        answer("{\"stationList\":[]}");
        Intent intent = routed("tctclient://realtimebus/stationDetail?stationName=无此站&cityCode=320500");
        Activity page = Robolectric.buildActivity(RealTimeBusStationDetailActivity.class, intent).setup().get();
        request();
        idle();
        assertEquals("未找到该站点", ((TextView) page.findViewById(R.id.bus3_station_line_count_view)).getText().toString());

        // A refused answer carries rspType "1" and a null body. Its rspDesc is what the page
        // shows.
        server.enqueue(new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"1\",\"rspCode\":\"0001\",\"rspDesc\":\"城市未开通\"},\"body\":null}}"));
        // The same Intent is reused, so only the server answer differs from the first page.
        page = Robolectric.buildActivity(RealTimeBusStationDetailActivity.class, intent).setup().get();
        request();
        idle();
        assertEquals("城市未开通", ((TextView) page.findViewById(R.id.bus3_station_line_count_view)).getText().toString());
    }

    @Test
    public void searchHistoryKeepsTheTenLastPicksOnceEachNewestLast() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Adds S0 to S10, eleven picks, each time passing the history as it is stored now.
        for (int i = 0; i <= 10; i++) {
            BusMetroUtil.INSTANCE.addSearchHistory(context, new RealTimeBusSearchHistoryEntity("S" + i, 2, "站" + i, null),
                    BusMetroUtil.INSTANCE.getSearchHistory(context));
        }
        BusMetroUtil.INSTANCE.addSearchHistory(context, new RealTimeBusSearchHistoryEntity("S3", 2, "站3", null),
                BusMetroUtil.INSTANCE.getSearchHistory(context));
        List<RealTimeBusSearchHistoryEntity> history = BusMetroUtil.INSTANCE.getSearchHistory(context);
        assertEquals(10, history.size());
        assertEquals("S1", history.get(0).getId());
        // The eleven adds keep S1 to S10 and drop S0. Adding S3 again moves it to the end instead
        // of adding a second copy: S1, S2, S4 … S10, S3.
        assertEquals("S3", history.get(9).getId());
    }

    @Test
    public void theCityChosenLastIsTheCurrentCity() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        BusMetroUtil.INSTANCE.addHotCity(context, new HotCity("苏州", "江苏", "0512", "suzhou", 30));
        BusMetroUtil.INSTANCE.addHotCity(context, new HotCity("上海", "上海", "021", "shanghai", 30));
        assertEquals("021", BusMetroUtil.INSTANCE.getCurrentCityCode(context));
        BusMetroUtil.INSTANCE.addHotCity(context, new HotCity("苏州", "江苏", "0512", "suzhou", 30));
        // Adding an already listed city again makes it current once more.
        assertEquals("0512", BusMetroUtil.INSTANCE.getCurrentCityCode(context));
    }
}
