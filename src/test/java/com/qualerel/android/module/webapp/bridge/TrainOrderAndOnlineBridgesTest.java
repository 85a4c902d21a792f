/*
 * Exercises the train order and online entry bridges through a real WebViewActivity. Each call
 * builds the JSON envelope a page would send, invokes the named bridge method by reflection and
 * waits for a script to be evaluated back. The callback's CBData is then parsed from that script.
 * Stored orders are read back from the train order table and from the web app preferences the
 * bridge writes. The member id in MemoryCache decides whether updates reach the phone's copy, so
 * the logged-in case comes last in its test.
 */
package com.qualerel.android.module.webapp.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.database.DatabaseHelper;
import com.qualerel.android.module.database.dao.TrainOrderDao;
import com.qualerel.android.module.database.table.TrainOrder;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.utils.sp.WebappSharedPrefsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;

/**
 * The train order bridges (_tc_ntv_project) that keep a not-logged-in user's train orders on the
 * phone, and the online service entry check (_tc_ntv_util), called as a page's script calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderAndOnlineBridgesTest {

    /**
     * Opens the same home page for every test and idles the main looper, so that work queued
     * during creation has run before a bridge is called.
     */
    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://m.travel.example/sfc/home");
        intent.putExtra("fromTools", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Calls project.function with the param JSON and returns the callback's CBData, or null for no answer. */
    private static JSONObject call(WebViewActivity activity, String project, String function, String param) throws Exception {
        ShadowWebView web = shadowOf(activity.getWebView().getWebView(activity));
        // This is the script present before the call; an answer is recognised only as a different
        // script object taking its place.
        String before = web.getLastEvaluatedJavascript();
        Object object = web.getJavascriptInterface(project);
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":" + param + "}";
        object.getClass().getMethod(function, String.class).invoke(object, URLEncoder.encode(json, "UTF-8"));
        // Waits at most 30 rounds of 50 ms of looper time, 1.5 s in all, for the bridge to
        // evaluate a script.
        for (int i = 0; i < 30 && web.getLastEvaluatedJavascript() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        String script = web.getLastEvaluatedJavascript();
        // No new script means the function gave no answer, which the tests check with assertNull.
        if (script == before) {
            return null;
        }
        // The script is a ntvCB("...") call; 7 skips past ntvCB(", and the encoded JSON ends
        // before the last ").
        String encoded = script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")"));
        JSONObject cbParam = new JSONObject(URLDecoder.decode(encoded, "UTF-8")).optJSONObject("param");
        // CBData holds JSON as a string, so it is parsed a second time.
        return new JSONObject(cbParam.getString("CBData"));
    }

    /**
     * Reads the stored order with this order id, or null when none was stored.
     */
    private static TrainOrder saved(String orderId) {
        return DatabaseHelper.getInstance().getTrainOrderDao().queryBuilder()
                .where(TrainOrderDao.Properties.OrderId.eq(orderId)).build().unique();
    }

    @Test
    public void aTrainOrderIsKeptOnThePhoneAndItsStateUpdated() throws Exception {
        WebViewActivity page = open();
        String order = "{\"orderId\":\"T1\",\"orderSerialId\":\"S1\",\"createDate\":\"2026-12-01 10:00:00\","
                + "\"travelDate\":\"2026-12-20 08:30:00\",\"trainNo\":\"G7\",\"trainTypeCode\":\"G\",\"startCityName\":\"上海\","
                + "\"endCityName\":\"北京\",\"totalPrice\":\"553\",\"orderStateCode\":\"N\",\"orderStateDesc\":\"待支付\",\"linkMobile\":\"13800000001\"}";
        // Status "0" answers a stored list. trainNo is kept as given, endCityName is stored as
        // toCn, and linkMobile goes to the web app preferences under offline_order_phone_ plus the
        // order id.
        assertEquals("0", call(page, "_tc_ntv_project", "save_train_nonmember_order", "{\"orderList\":[" + order + "]}").getString("status"));
        TrainOrder kept = saved("T1");
        assertEquals("G7", kept.getTrainNo());
        assertEquals("北京", kept.getToCn());
        assertEquals("13800000001", WebappSharedPrefsUtils.getInstance().getString("offline_order_phone_T1", null));

        // A missing list and a date that can't be read are told apart.
        assertEquals("2", call(page, "_tc_ntv_project", "save_train_nonmember_order", "{}").getString("status"));
        // A null param answers status "2", the same as an empty object.
        assertEquals("2", call(page, "_tc_ntv_project", "save_train_nonmember_order", "null").getString("status"));
        // A createDate that can't be parsed answers status "1", and the order is not stored.
        assertEquals("1", call(page, "_tc_ntv_project", "save_train_nonmember_order",
                "{\"orderList\":[{\"orderId\":\"T2\",\"createDate\":\"soon\"}]}").getString("status"));
        assertNull(saved("T2"));

        // update_trainorder_status evaluates no answer script; the stored order state takes the
        // orderStatus text.
        assertNull(call(page, "_tc_ntv_project", "update_trainorder_status",
                "{\"orderId\":\"T1\",\"orderStatusCode\":\"P\",\"orderStatus\":\"已支付\"}"));
        assertEquals("已支付", saved("T1").getOrderState());

        // A logged-in member's orders are the back end's: the phone's copy is left as it is.
        MemoryCache.Instance.setMemberId("m-1");
        // With a member id set, the cancel update leaves the earlier state of 已支付 in place.
        call(page, "_tc_ntv_project", "update_trainorder_status", "{\"orderId\":\"T1\",\"orderStatusCode\":\"C\",\"orderStatus\":\"已取消\"}");
        assertEquals("已支付", saved("T1").getOrderState());
    }

    @Test
    public void theOnlineEntryIsOffWithoutItsConfiguration() throws Exception {
        WebViewActivity page = open();
        // With no online entry configuration, check_online_entry answers status "1"; projectgTag
        // is the key as the bridge is called here.
        assertEquals("1", call(page, "_tc_ntv_util", "check_online_entry",
                "{\"projectgTag\":\"train\",\"pageTag\":\"order\",\"tagname\":\"t\"}").getString("status"));
    }
}
