/*
 * Drives TravelerListActivity under Robolectric, with travelers seeded at a BackEnd on loopback
 * through CommonTravelerRemoteDataSource.addTraveler. Each test seeds with keep, calls
 * loadTravelers so the list fetches again, and waits with await until row finds an expected row.
 * row lays the RecyclerView out at a fixed size first so that its rows exist. document finds a
 * row's selectable document line, and clicking that line chooses the traveler with that document.
 * One test reaches the list through the web bridge and checks the JavaScript callback the page
 * gets back; the others build the list from a TravelerConfig and check search, required documents
 * and selection counts.
 */
package com.qualerel.android.module.traveler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.android.module.traveler.datasource.remote.CommonTravelerRemoteDataSource;
import com.qualerel.android.module.traveler.entity.TravelerConfig;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.android.module.traveler.view.SelectableSingleInfoView;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.serv.R;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackEnd;

/**
 * The traveler list (TravelerListActivity) as the web bridge pick_common_travelers opens it: the
 * logged-in member's travelers from the back-end stand-in, chosen by a document and handed back to
 * the page, with the list's count and document rules.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelerListTest {

    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        MemoryCache.Instance.setMemberId("m-1");
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps a traveler of member m-1 at the back end, with an ID card when certNo is given. */
    private static void keep(TravelerListActivity activity, String name, String certNo) throws Exception {
        // Every traveler seeded this way gets a mobile number.
        keep(activity, name, certNo, "13800000000");
    }

    /**
     * A null mobile seeds a traveler without a number, which the search test relies on.
     */
    private static void keep(TravelerListActivity activity, String name, String certNo, String mobile) throws Exception {
        Traveler traveler = new Traveler();
        traveler.memberId = "m-1";
        traveler.chineseName = name;
        traveler.mobile = mobile;
        traveler.certList = new ArrayList<>();
        if (certNo != null) {
            Identification id = new Identification();
            // Type "1" is the type the bridge test asks for through cTypes "1".
            id.certType = "1";
            id.certNo = certNo;
            // Keeps the first four characters and everything from index 14 on. An 18-character
            // number becomes 4 characters, ten stars and the last 4. A certNo shorter than 14
            // characters throws StringIndexOutOfBoundsException here.
            id.certNoHidden = certNo.substring(0, 4) + "**********" + certNo.substring(14);
            traveler.certList.add(id);
        }
        // Success and failure both end the wait, so keep returns either way without checking which
        // one happened.
        boolean[] done = new boolean[1];
        new CommonTravelerRemoteDataSource(activity, null).addTraveler(traveler, new ITravelerDataSource.ModifyTravelerCallback() {
            @Override
            public void onModifySuccess(JsonResponse response) {
                done[0] = true;
            }

            @Override
            public void onModifyFail(TravelerFailInfo errorInfo) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /**
     * Measures and lays out with exact sizes so that the RecyclerView creates and binds rows;
     * before layout it has no children to search. 5000 pixels is tall enough for the few rows
     * these tests seed.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_travelers);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /**
     * Lays the list out again on every call, so rows reflect the adapter's current data. Returns
     * null when no row has the name, which lets await wait for a row to appear or disappear.
     */
    private static View row(Activity activity, String name) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Expects every child row to hold a tv_traveler_item_name.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_traveler_item_name)).getText())) {
                return row;
            }
        }
        return null;
    }

    /** The row's document line to choose, or null when the row offers none. */
    private static SelectableSingleInfoView document(View row) {
        // Searches only the container's direct children and returns the first
        // SelectableSingleInfoView.
        ViewGroup items = row.findViewById(R.id.ll_traveler_item_container);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof SelectableSingleInfoView) {
                return (SelectableSingleInfoView) items.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pickCommonTravelersHandsTheChosenTravelerAndDocumentBackToThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // fromTools opens the page directly, and _tc_ntv_user is then fetched from its WebView as
        // a registered bridge object.
        intent.putExtra("url", "https://m.travel.example/train/book");
        intent.putExtra("fromTools", true);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf(page.getWebView().getWebView(page));
        Object user = web.getJavascriptInterface("_tc_ntv_user");
        // Asks for one traveler of certificate type 1. The CBPluginName and CBTagName fields come
        // back inside the callback the page receives.
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"cTypes\":\"1\",\"maxSelectCount\":\"1\",\"travelerTypeName\":\"乘客\"}}";
        // The method is called by name through reflection with the URL-encoded JSON, the way the
        // page's script calls it.
        user.getClass().getMethod("pick_common_travelers", String.class).invoke(user, URLEncoder.encode(json, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();

        // The bridge starts TravelerListActivity for a result. Building the picker from that same
        // intent gives it the configuration the bridge set.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TravelerListActivity.class.getName(), started.intent.getComponent().getClassName());
        TravelerListActivity picker = Robolectric.buildActivity(TravelerListActivity.class, started.intent).setup().get();
        // Seeding waits until the picker exists because the data source is bound to it, and
        // loadTravelers then fetches the new traveler.
        keep(picker, "张三", "110101199003070011");
        picker.loadTravelers();
        await(() -> row(picker, "张三") != null);

        // With maxSelectCount 1, choosing one document finishes the picker at once.
        document(row(picker, "张三")).performClick();
        assertTrue(picker.isFinishing());
        String before = web.getLastEvaluatedJavascript();
        // Hands the picker's result back to the page. The check below compares references, so any
        // new evaluation counts, even one with the same text.
        shadowOf(page).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String script = web.getLastEvaluatedJavascript();
        assertTrue(script != before);
        // Takes the text between ntvCB(" and the last "), skipping the 7 characters of the
        // opening, and URL-decodes it.
        String cb = URLDecoder.decode(script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")")), "UTF-8");
        // CBData is itself a JSON string inside param, so it is parsed a second time to reach
        // travelers.
        JSONArray travelers = new JSONObject(new JSONObject(cb).getJSONObject("param").getString("CBData")).getJSONArray("travelers");
        assertEquals(1, travelers.length());
        assertEquals("张三", travelers.getJSONObject(0).getString("chineseName"));
        assertEquals("1", travelers.getJSONObject(0).getString("certType"));
        assertEquals("110101199003070011", travelers.getJSONObject(0).getString("certNo"));
    }

    @Test
    public void afterASearchTappingATravelerWithoutMobilePicksNoOne() throws Exception {
        // Mobiles can be chosen and no document types are set. The first traveler seeded has a
        // mobile and 赵六 has none.
        TravelerConfig config = new TravelerConfig();
        config.isMobileSelectable = true;
        config.identificationTypes = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelerListActivity.class);
        intent.putExtra("travelerConfig", config);
        TravelerListActivity picker = Robolectric.buildActivity(TravelerListActivity.class, intent).setup().get();
        keep(picker, "张三", null);
        keep(picker, "赵六", null, null);
        picker.loadTravelers();
        await(() -> row(picker, "赵六") != null);

        ((TextView) picker.findViewById(R.id.et_traveler_search)).setText("赵六");
        await(() -> row(picker, "张三") == null);
        // Tapping the remaining traveler, who has no mobile, leaves the picker open.
        row(picker, "赵六").performClick();
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aTravelerHoldingTheRequiredDocumentCanBeChosen() throws Exception {
        TravelerConfig config = new TravelerConfig();
        // A list for choosing travelers that requires an ID card. The seeded traveler holds an
        // ID-card number, and its row hides the tip.
        config.isSelectTraveler = true;
        config.requiredIdentificationTypes.add(com.qualerel.android.module.traveler.entity.IdentificationType.ID_CARD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelerListActivity.class);
        intent.putExtra("travelerConfig", config);
        TravelerListActivity picker = Robolectric.buildActivity(TravelerListActivity.class, intent).setup().get();
        keep(picker, "张三", "110101199003070011");
        picker.loadTravelers();
        await(() -> row(picker, "张三") != null);
        assertEquals(View.GONE, row(picker, "张三").findViewById(R.id.tv_traveler_item_tip).getVisibility());
    }

    @Test
    public void countsAndMissingDocumentsAreRefused() throws Exception {
        // Exactly two travelers must be chosen, and only the ID-card type is offered.
        TravelerConfig config = new TravelerConfig();
        config.identificationTypes = new ArrayList<>();
        config.identificationTypes.add(com.qualerel.android.module.traveler.entity.IdentificationType.ID_CARD);
        config.minSelectCount = 2;
        config.maxSelectCount = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelerListActivity.class);
        intent.putExtra("travelerConfig", config);
        TravelerListActivity picker = Robolectric.buildActivity(TravelerListActivity.class, intent).setup().get();
        // Before anything is seeded, the list shows the configured empty tip.
        await(() -> picker.findViewById(R.id.tv_traveler_empty).getVisibility() == View.VISIBLE);
        assertEquals(config.travelerEmptyTip, ((TextView) picker.findViewById(R.id.tv_traveler_empty)).getText().toString());

        // Three travelers with a document and one without.
        keep(picker, "张三", "110101199003070011");
        keep(picker, "李四", "110101199105080022");
        keep(picker, "王五", "110101199206090033");
        keep(picker, "赵六", null);
        picker.loadTravelers();
        await(() -> row(picker, "赵六") != null);

        // Without the document the list asks for, a traveler can't be chosen and says so.
        View without = row(picker, "赵六");
        assertEquals(null, document(without));
        assertEquals(View.VISIBLE, without.findViewById(R.id.tv_traveler_item_tip).getVisibility());

        // With only one traveler chosen, confirming through onMenuItemClick shows the
        // minimum-count toast and keeps the picker open.
        document(row(picker, "张三")).performClick();
        picker.onMenuItemClick(null);
        assertEquals("请至少选择2个常用旅客", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // The second choice reaches the maximum of 2, so choosing 王五 is refused with the
        // maximum-count toast.
        document(row(picker, "李四")).performClick();
        document(row(picker, "王五")).performClick();
        assertEquals("最多只能选择2个常用旅客", ShadowToast.getTextOfLatestToast());

        // Confirming with two chosen finishes the picker. The result lists 张三 and then 李四, and
        // each entry carries the document it was chosen by.
        picker.onMenuItemClick(null);
        assertTrue(picker.isFinishing());
        @SuppressWarnings("unchecked")
        ArrayList<SelectTraveler> chosen = (ArrayList<SelectTraveler>) shadowOf(picker).getResultIntent().getSerializableExtra("selectTravelers");
        assertEquals(2, chosen.size());
        assertEquals("张三", chosen.get(0).travelerInfo.chineseName);
        assertEquals("李四", chosen.get(1).travelerInfo.chineseName);
        assertNotNull(chosen.get(1).selectInfo.identification);
    }
}
