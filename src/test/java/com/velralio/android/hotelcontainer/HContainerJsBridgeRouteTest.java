/*
 * Sends bridge calls through the URL router to the hotel/hoteljsbridgecall route and checks what
 * each method does: closing the page with a result, replying at once, keeping a callback in
 * HContainerJsBridgeCenter.callBackInvokers for a later invokeCallBack, or starting the guest
 * check Flutter page. Every call goes through the route helper, which packs the JSON under params,
 * routes from a started activity and then drains the main looper so posted work is done before the
 * assertions. callBackInvokers is static and shared between tests, so the test that inspects it
 * clears it first.
 */
package com.velralio.android.hotelcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The route hotel/hoteljsbridgecall, as a hotel web page's bridge call reaches it. */
@RunWith(RobolectricTestRunner.class)
public class HContainerJsBridgeRouteTest {

    /**
     * Collects every response the route's callback receives; an empty list means no answer came
     * before the looper was drained.
     */
    private static List<String> route(Activity from, String params) {
        List<String> answers = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("params", params);
        // Registers the tctclient scheme with the router before building the address that uses it.
        URLBridge.addScheme("tctclient");
        URLBridge.createOuterRouter("tctclient://hotel/hoteljsbridgecall").putExtras(bundle)
                .setCallback(new Callback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        answers.add(response);
                    }
                }).routeFromContext(from);
        // Runs the main-thread work the route posted, so finished pages, started activities and
        // replies can be seen afterwards.
        ShadowLooper.idleMainLooper();
        return answers;
    }

    @Test
    public void registeredBridgeClosesThePageWithItsResult() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The whole JSON text, not just its arguments, comes back as the page's result extra.
        String params = "{\"method\":\"H5CloseForResult\",\"arguments\":{\"room\":\"2\"}}";
        // No reply reaches the callback; the closed page is the answer.
        assertEquals(0, route(page, params).size());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        assertEquals(params, Shadows.shadowOf(page).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void ownMethodsAnswerAtOnceOrKeepTheirCallbackForLater() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the static map so that entries left by other tests cannot sway the checks below.
        HContainerJsBridgeCenter.callBackInvokers.clear();
        // Handing data on to the Flutter side answers at once with an empty string.
        List<String> answers = route(page, "{\"method\":\"hotelH5ToFlutterDataCommunication\",\"arguments\":{\"a\":1}}");
        assertEquals(1, answers.size());
        assertEquals("", answers.get(0));
        // Neither that nor an unknown method keeps its callback.
        route(page, "{\"method\":\"other\",\"arguments\":{}}");
        assertTrue(HContainerJsBridgeCenter.callBackInvokers.isEmpty());

        // The guest check page answers later: its callback is kept under method_time until
        // invokeCallBack answers it once.
        List<String> later = route(page, "{\"method\":\"hotelGuestCheckPage\",\"arguments\":{}}");
        assertEquals(0, later.size());
        // Takes the single kept key; answering it through invokeCallBack reaches the waiting
        // callback and removes the entry.
        String key = HContainerJsBridgeCenter.callBackInvokers.keySet().iterator().next();
        assertTrue(key.startsWith("hotelGuestCheckPage_"));
        HContainerJsBridgeCenter.invokeCallBack(key, "{\"ok\":true}");
        assertEquals("{\"ok\":true}", later.get(0));
        assertTrue(HContainerJsBridgeCenter.callBackInvokers.isEmpty());
        // Keeping a callback does not close the page.
        assertFalse(page.isFinishing());
    }

    @Test
    public void guestCheckOpensTheFlutterPageThroughTheHotelRouter() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // datajson is itself a JSON string inside arguments, hence the doubled escaping.
        route(page, "{\"method\":\"hotelGuestCheckPage\",\"arguments\":{\"datajson\":\"{\\\"hotelId\\\":\\\"9\\\"}\"}}");
        android.content.Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.velralio.android.hotelcontainer.base.flutter.HotelFlutterAnimateActivity.class.getName(),
                next.getComponent().getClassName());
        assertEquals("flutter_guestCheck", next.getStringExtra("url"));
        // url_param is a serializable map whose datajson entry is again a JSON string, parsed here
        // to read hotelId and the fromH5 flag the route added.
        java.util.Map<?, ?> params = (java.util.Map<?, ?>) next.getSerializableExtra("url_param");
        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject((String) params.get("datajson"));
        assertEquals("9", data.getString("hotelId"));
        assertTrue(data.getBooleanValue("fromH5"));
    }

    @Test
    public void guestCheckWithoutDataStillOpensThePage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Without datajson the page still starts, under the same url name.
        route(page, "{\"method\":\"hotelGuestCheckPage\",\"arguments\":{}}");
        android.content.Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("flutter_guestCheck", next.getStringExtra("url"));
    }
}
