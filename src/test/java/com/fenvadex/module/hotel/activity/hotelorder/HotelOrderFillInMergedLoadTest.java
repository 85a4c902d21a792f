/*
 * Opens the fill-in page against a local server queued with eight identical two-night product
 * answers, then drives parts of the page directly. Merged answers go to HotelOrderMergeUtil
 * through the proxy's onTaskPost. The room count adapter is laid out in a RecyclerView added to
 * the page. The retain dialog fragment is shown with the page's submit params.
 * IndependentModelViewHolder is bound to rows built by hand. pricedPage waits up to 20 seconds for
 * the first product answer, so the page is priced before a test changes it; the view holder tests
 * book the page without waiting. Merged answers with an error code or non-JSON text are expected
 * to show a dialog instead of throwing.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.MutableLiveData;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.FillInDetainConfig;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderMergeUtil;
import com.fenvadex.module.hotel.entity.RoomOption;
import com.fenvadex.module.hotel.entity.order.PromotionDetail;
import com.fenvadex.module.hotel.entity.order.PromotionDetailItem;
import com.fenvadex.module.hotel.hotelorder.proxy.HotelOrderViewModelProxy;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.fenvadex.module.hotel.hotelorder.adapter.roomcount.SelectRoomCountAdapter;
import com.fenvadex.module.hotel.hotelorder.view.window.HotelOrderFillInRetainDialogFragment;
import com.fenvadex.module.hotel.hotelorder.viewholder.promotion.IndependentModelViewHolder;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The fill-in page's merged answer (product, vouch rule and promotion at once), its room count list,
 * its retain dialog and a promotion row that the list reuses, on the page opened from the detail
 * channel (two nights of 300 and 320).
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderFillInMergedLoadTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // More answers are queued than the page needs to load, since the room count test makes the
        // page ask for the product again.
        for (int i = 0; i < 8; i++) server.enqueue(HotelOrderFillInPageTest.gzipped("{\"IsError\":false,\"products\":[{\"ratePlanInfo\":{},\"DayPrices\":[{\"rmbPrice\":300},{\"rmbPrice\":320}]}]}"));
        HotelOrderFillInPageTest.startWith(server);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    /**
     * Unlike the credit test, this does not check the total, so it only waits for uniqueResp to be
     * set.
     */
    private static HotelOrderActivity pricedPage() throws Exception {
        HotelOrderActivity page = HotelOrderFillInPageTest.book(1, false);
        for (long end = System.currentTimeMillis() + 20000; page.uniqueResp == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return page;
    }

    /**
     * Room numbers run from 1 to count; options(6) gives six options numbered 1 to 6.
     */
    private static List<RoomOption> options(int count) {
        List<RoomOption> options = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            RoomOption option = new RoomOption();
            option.roomNumber = i;
            options.add(option);
        }
        return options;
    }

    @Test
    public void theMergedAnswerGoesToTheProductTheVouchRuleAndThePassThroughValues() throws Exception {
        HotelOrderActivity page = pricedPage();
        HotelOrderViewModelProxy proxy = new HotelOrderViewModelProxy();
        // The util is not stored. The answer below is delivered through proxy.i(), which relies on
        // this construction linking the proxy to the page.
        new HotelOrderMergeUtil(page, proxy);
        StringResponse answer = new StringResponse();
        // The answer has three parts: the product answer, the room count answer with its cancel
        // rule and vouch result, and the promotion answer's passthrough info.
        answer.respContent = "{\"ErrorCode\":\"0\",\"getUniqueProductMergeResp\":{\"products\":[{\"ratePlanInfo\":{},"
                + "\"DayPrices\":[{\"rmbPrice\":300},{\"rmbPrice\":320}],\"reasonForHongBaoNotAvailable\":\"不可用\"}]},"
                + "\"roomCountMergeResp\":{\"newCancelType\":2,\"newCancelDesc\":\"限时取消\",\"vouchResult\":{\"needVouch\":true}},"
                + "\"promotionMergeResp\":{\"passthroughInfo\":{\"memberLevel\":\"3\"}}}";
        // The answer is handed in directly with a null first argument, so no request is sent. The
        // looper is idled so work the handler posts runs before the checks.
        proxy.i().onTaskPost(null, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFillInOrderLoaded);
        assertEquals("不可用", page.hongBaoNotAvailableReason);
        assertEquals("限时取消", page.mSubmitParams.newCancelRuleDesc);
        // The single cancel type becomes a one-element list on the room info.
        assertEquals(Collections.singletonList(2), page.mSubmitParams.RoomInfo.newCancelType);
        // A room that needs a guarantee is paid at the hotel (pay type 0).
        assertTrue(page.mSubmitParams.RoomInfo.isVouch());
        assertEquals(0, page.mSubmitParams.RoomInfo.getPayType());
        // The member level is taken from the promotion part's passthrough info.
        assertEquals("3", page.memberLevelStr);
    }

    @Test
    public void aFreeRoomTheAnswerAlreadyChoseIsBookedAsAFreeRoom() throws Exception {
        HotelOrderActivity page = pricedPage();
        page.setIsUpdateMileageCloud(true);
        HotelOrderViewModelProxy proxy = new HotelOrderViewModelProxy();
        new HotelOrderMergeUtil(page, proxy);
        StringResponse answer = new StringResponse();
        answer.respContent = "{\"ErrorCode\":\"0\",\"getUniqueProductMergeResp\":{\"products\":[{\"ratePlanInfo\":{},"
                + "\"DayPrices\":[{\"rmbPrice\":300},{\"rmbPrice\":320}]}]},"
                + "\"roomCountMergeResp\":{\"entitlementCloudRes\":{\"entitlementCloudInfo\":[{\"entitlementType\":5,\"selectType\":1}]}}}";
        // The answer's entitlement is already selected (selectType 1), so the booking is expected
        // to keep the free room ticked.
        proxy.i().onTaskPost(null, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.mSubmitParams.isCheckFreeRoom);
    }

    @Test
    public void aMergedAnswerWithNoProductShowsItsMessageInsteadOfFailing() throws Exception {
        HotelOrderActivity page = pricedPage();
        HotelOrderViewModelProxy proxy = new HotelOrderViewModelProxy();
        new HotelOrderMergeUtil(page, proxy);
        StringResponse answer = new StringResponse();
        // Error code 1 with an empty product list: the error message is expected in a dialog, and
        // the test only checks that one is showing.
        answer.respContent = "{\"ErrorCode\":\"1\",\"ErrorMessage\":\"该房型已售完\",\"getUniqueProductMergeResp\":{\"products\":[]}}";
        proxy.i().onTaskPost(null, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMergedAnswerWhoseProductHasNoRatePlanIsStillApplied() throws Exception {
        HotelOrderActivity page = pricedPage();
        HotelOrderViewModelProxy proxy = new HotelOrderViewModelProxy();
        new HotelOrderMergeUtil(page, proxy);
        StringResponse answer = new StringResponse();
        // The product has no ratePlanInfo. Its reason is still applied, and firstInvoiceCopy stays
        // null.
        answer.respContent = "{\"ErrorCode\":\"0\",\"getUniqueProductMergeResp\":{\"products\":[{"
                + "\"DayPrices\":[{\"rmbPrice\":300},{\"rmbPrice\":320}],\"reasonForHongBaoNotAvailable\":\"不可用\"}]}}";
        proxy.i().onTaskPost(null, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不可用", page.hongBaoNotAvailableReason);
        assertNull(page.firstInvoiceCopy);
    }

    @Test
    public void aMergedAnswerThatIsNoJsonTellsTheUserInsteadOfFailing() throws Exception {
        HotelOrderActivity page = pricedPage();
        HotelOrderViewModelProxy proxy = new HotelOrderViewModelProxy();
        new HotelOrderMergeUtil(page, proxy);
        StringResponse answer = new StringResponse();
        // An HTML error page as content, so JSON parsing fails.
        answer.respContent = "<html>502 Bad Gateway</html>";
        proxy.i().onTaskPost(null, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRowOfTheInnerListBooksFourRoomsMoreAndAsksTheProductAgain() throws Exception {
        HotelOrderActivity page = pricedPage();
        // Counts the requests already made, so they can be drained before looking for the new one.
        int asked = server.getRequestCount();
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(new SelectRoomCountAdapter(false, false, options(6), page.customerInfoFunction));
        ((FrameLayout) page.findViewById(android.R.id.content)).addView(list, new FrameLayout.LayoutParams(1000, 2000));
        list.measure(1000, 2000);
        // Layout creates the view holders, so findViewHolderForAdapterPosition can find position
        // 2.
        list.layout(0, 0, 1000, 2000);
        // The row click goes through the adapter to the page's customerInfoFunction, which changes
        // both the page's room count and the submit params' count.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(6, page.m_roomCount);
        assertEquals(6, page.mSubmitParams.RoomCount);
        // Drains the recorded earlier requests, so the loop below sees only requests made after
        // the click.
        for (int i = 0; i < asked; i++) server.takeRequest();
        // The first answer's upgrade recommendation may still be on its way: the product asked again follows.
        String path = null;
        // Polls in 10 ms steps for up to 20 seconds, idling the looper between polls and skipping
        // other paths, until a getUniqueProduct request arrives.
        for (long end = System.currentTimeMillis() + 20000; !"/hotel/getUniqueProduct".equals(path) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            okhttp3.mockwebserver.RecordedRequest next = server.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (next != null) path = next.getPath();
        }
        assertEquals("/hotel/getUniqueProduct", path);
    }

    /**
     * Sets the price function's reduce and back amounts and two room options, shows the dialog,
     * and reads its second description. The dialog is dismissed and the looper idled, so the next
     * call starts with no dialog showing.
     */
    private static String retainText(HotelOrderActivity page, double reduce, double back) {
        page.priceFunction.reduceAmount = reduce;
        page.priceFunction.backAmount = back;
        page.mSubmitParams.RoomInfo.setRoomOptions(options(2));
        HotelOrderFillInRetainDialogFragment dialog = new HotelOrderFillInRetainDialogFragment(page);
        Bundle args = new Bundle();
        args.putSerializable("params", page.mSubmitParams);
        // A default FillInDetainConfig supplies the share that the test below relies on.
        args.putSerializable("fillInDetainConfig", new FillInDetainConfig());
        dialog.setArguments(args);
        dialog.show(page.getSupportFragmentManager(), "retain");
        shadowOf(Looper.getMainLooper()).idle();
        String text = ((TextView) dialog.getDialog().findViewById(R.id.ih_second_des_tv)).getText().toString();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    @Test
    public void theRetainDialogListsTheSavingsOnlyAboveItsShareOfThePrice() throws Exception {
        HotelOrderActivity page = pricedPage();
        // With no share set (0), no savings keep the room count text and any saving is listed.
        assertEquals("该房型仅剩2间，离开后可能订不到了", retainText(page, 0, 0));
        // Amounts of 50 and 20 replace the room count text with the savings text naming both
        // amounts.
        assertEquals("本单已为您减50元,离店后返20元", retainText(page, 50, 20));
    }

    @Test
    public void theRetainDialogIsMadeAgainTheWayItsFragmentManagerRestoresIt() throws Exception {
        HotelOrderActivity page = pricedPage();
        // Two room options make the room count text read 2.
        page.mSubmitParams.RoomInfo.setRoomOptions(options(2));
        // On a configuration change or a process restore the fragment is made anew from its class name.
        HotelOrderFillInRetainDialogFragment dialog = (HotelOrderFillInRetainDialogFragment) page.getSupportFragmentManager()
                .getFragmentFactory().instantiate(page.getClassLoader(), HotelOrderFillInRetainDialogFragment.class.getName());
        // Unlike retainText, no fillInDetainConfig is put in the arguments, and the room count
        // text still appears.
        Bundle args = new Bundle();
        args.putSerializable("params", page.mSubmitParams);
        dialog.setArguments(args);
        dialog.show(page.getSupportFragmentManager(), "retain");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该房型仅剩2间，离开后可能订不到了",
                ((TextView) dialog.getDialog().findViewById(R.id.ih_second_des_tv)).getText().toString());
    }

    /**
     * One item with the given default selection under the title, with the detail marked as having
     * a selection.
     */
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

    /**
     * Builds a row by hand holding the view ids the holder is given in these tests, instead of
     * inflating a layout.
     */
    private static FrameLayout independentRow(HotelOrderActivity page) {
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
        return row;
    }

    @Test
    public void aRowReusedForAnotherPromotionLeavesTheFirstOneAsItWas() {
        HotelOrderActivity page = HotelOrderFillInPageTest.book(1, false);
        FrameLayout row = independentRow(page);
        CheckBox box = row.findViewById(R.id.item_independent_check_box);
        MutableLiveData<PromotionDetailItem> chosen = new MutableLiveData<>();
        // chosen receives a picked item; binding alone is expected to leave it empty.
        IndependentModelViewHolder holder = new IndependentModelViewHolder(page, row, chosen, page);

        PromotionDetail first = promotion("早餐", true);
        holder.bind(first, 0);
        // Binding a second promotion to the same holder, as a RecyclerView does on reuse. The
        // first item must keep its default selection, and the unselected second leaves the box
        // unticked.
        holder.bind(promotion("延迟退房", false), 0);

        assertEquals(true, first.getItemList().get(0).getDefaultSelect());
        assertNull(chosen.getValue());
        assertEquals(false, box.isChecked());
    }

    /**
     * Ticket type 5 and 500 total miles make this the mileage row in these tests.
     */
    private static PromotionDetail mileage(boolean selected) {
        PromotionDetail detail = promotion("里程抵扣", selected);
        detail.getItemList().get(0).getTicketForView().setTicketType(5);
        detail.getItemList().get(0).getPromotionShowInfo().setTotalMile(500);
        return detail;
    }

    @Test
    public void onlyTheMileageRowSetsTheMileageDeductedAndARowTapMovesItsBox() {
        HotelOrderActivity page = HotelOrderFillInPageTest.book(1, false);
        // Binding a selected mileage row sets the page's deducted mileage to 500.
        new IndependentModelViewHolder(page, independentRow(page), new MutableLiveData<>(), page).bind(mileage(true), 0);
        FrameLayout other = independentRow(page);
        CheckBox otherBox = other.findViewById(R.id.item_independent_check_box);
        new IndependentModelViewHolder(page, other, new MutableLiveData<>(), page).bind(promotion("早餐", false), 1);
        assertEquals(500, page.mileageDeductionNum);
        // Ticking and then unticking a non-mileage row leaves the mileage count at 500.
        otherBox.performClick();
        otherBox.performClick();
        assertEquals(500, page.mileageDeductionNum);

        // A tap on the row, then one on its box: the box follows the row, and the count both.
        FrameLayout row = independentRow(page);
        CheckBox box = row.findViewById(R.id.item_independent_check_box);
        PromotionDetail unselected = mileage(false);
        new IndependentModelViewHolder(page, row, new MutableLiveData<>(), page).bind(unselected, 2);
        // A tap on the row ticks its box and sets the count from this row, again 500.
        row.performClick();
        assertTrue(box.isChecked());
        assertEquals(500, page.mileageDeductionNum);
        // A tap on the box itself unticks it, clears the item's default selection and sets the
        // count to 0.
        box.performClick();
        assertEquals(false, unselected.getItemList().get(0).getDefaultSelect());
        assertEquals(0, page.mileageDeductionNum);
    }

    @Test
    public void aRowReusedForAPromotionWithoutADescriptionHidesTheEarlierOne() {
        HotelOrderActivity page = HotelOrderFillInPageTest.book(1, false);
        FrameLayout row = independentRow(page);
        IndependentModelViewHolder holder = new IndependentModelViewHolder(page, row, new MutableLiveData<>(), page);
        PromotionDetail described = promotion("早餐", false);
        // Only the first promotion gets a description.
        described.getItemList().get(0).getPromotionShowInfo().setDesc("含双早");
        holder.bind(described, 0);
        holder.bind(promotion("延迟退房", false), 0);
        // Binding a promotion without a description must hide the description view left by the
        // first bind.
        assertEquals(View.GONE, row.findViewById(R.id.item_independent_price_des_tv).getVisibility());
    }
}
