package com.fenvadex.module.hotel.activity.hotelorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.MutableLiveData;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.order.PromotionDetail;
import com.fenvadex.module.hotel.entity.order.PromotionDetailItem;
import com.fenvadex.module.hotel.hotelorder.viewholder.promotion.IndependentModelViewHolder;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.security.Security;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockWebServer;

/**
 * A promotion row with its own tick box on the fill-in page, reused for another promotion as a
 * list reuses its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class IndependentModelViewHolderTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        for (int i = 0; i < 5; i++) server.enqueue(HotelOrderFillInPageTest.gzipped("{\"IsError\":false,\"products\":[{\"ratePlanInfo\":{}}]}"));
        HotelOrderFillInPageTest.startWith(server);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    private static PromotionDetail promotion(String title, boolean selected) {
        PromotionDetailItem item = new PromotionDetailItem();
        item.setDefaultSelect(selected);
        ArrayList<PromotionDetailItem> items = new ArrayList<>();
        items.add(item);
        PromotionDetail detail = new PromotionDetail();
        detail.setTitle(title);
        detail.setHasSelect(true);
        detail.setItemList(items);
        return detail;
    }

    @Test
    public void aRowReusedForAnotherPromotionLeavesTheFirstOneAsItWas() {
        HotelOrderActivity page = HotelOrderFillInPageTest.book(1, false);
        FrameLayout row = new FrameLayout(page);
        int[] texts = {R.id.item_independent_title_tv, R.id.item_independent_des_tv, R.id.item_independent_price_tv,
                R.id.item_independent_price_des_tv, R.id.item_independent_label_tv};
        for (int id : texts) {
            TextView text = new TextView(page);
            text.setId(id);
            row.addView(text);
        }
        CheckBox box = new CheckBox(page);
        box.setId(R.id.item_independent_check_box);
        row.addView(box);
        AppCompatImageView question = new AppCompatImageView(page);
        question.setId(R.id.item_independent_question_iv);
        row.addView(question);
        MutableLiveData<PromotionDetailItem> chosen = new MutableLiveData<>();
        IndependentModelViewHolder holder = new IndependentModelViewHolder(page, row, chosen, page);

        PromotionDetail first = promotion("早餐", true);
        holder.bind(first, 0);
        holder.bind(promotion("延迟退房", false), 0);

        assertEquals(true, first.getItemList().get(0).getDefaultSelect());
        assertNull(chosen.getValue());
        assertEquals(false, box.isChecked());
    }
}
