/*
 * Checks the hotel order module's Koin bindings and the fill-in page's view models against a
 * MockWebServer that serves queued gzip JSON bodies in order. setUp adds the security provider,
 * starts the server, sets the API base and the launch-end flag, then starts the Koin register
 * provider found through the package manager. Each network test resolves its object from the
 * global Koin context, queues the response its request will consume, calls the request method and
 * polls the main looper until a result or an error is posted. The red packet test sends nothing
 * and works on promotion data held in memory.
 */
package com.fenvadex.module.hotel.hotelorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.hotel.entity.GetProductPromotionInRoomNightReq;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.order.req.FillInOrderReq;
import com.fenvadex.module.hotel.hotelorder.viewmodel.TripleRepoViewModel;
import com.fenvadex.module.hotel.hotelorder.viewmodel.UniqueProductViewModel;
import com.fenvadex.module.hotel.hotelorder.bean.ResponseRes;
import com.fenvadex.module.hotel.entity.Room;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import java.util.HashMap;
import com.fenvadex.module.hotel.request.GetVouchPrepayRuleReq;
import com.velralio.base.service.NetService;
import android.content.Intent;
import com.fenvadex.module.hotel.entity.HongbaoRecord;
import com.fenvadex.module.hotel.entity.PriceModelInfo;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;
import com.fenvadex.module.hotel.entity.ShowPromotionType;
import com.fenvadex.module.hotel.entity.order.CommonPromotionDetail;
import com.fenvadex.module.hotel.entity.order.PromotionDetailItem;
import com.fenvadex.module.hotel.entity.order.UserPromotionInfo;
import com.fenvadex.module.hotel.hotelorder.datamanager.HotelOrderDataManager;
import com.fenvadex.module.hotel.hotelorder.repository.redpackage.IHotelOrderFIllInRedPackageRepo;
import com.fenvadex.module.hotel.hotelorder.viewmodel.RoomNightVouchPrepayViewModelSpecial;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.JvmClassMappingKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * KoinRegisterProvider, declared in the manifest, loads hotelOrderModule as the app starts (this
 * Robolectric installs no manifest provider itself, so the test starts the one the manifest
 * declares): the fill-in page's view model resolves with its repository, which asks the hotel back
 * end (a local server answering gzip JSON as the hotel network's parser reads it).
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderModuleTest {
    /**
     * Queued responses are served in the order requests arrive, so each respond call has to come
     * before the request that consumes it.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
        NetService.getNetService().setLaunchEnd();
        // Looks up the provider the manifest declares for this authority, then creates it by its
        // class name so that its onCreate runs.
        ProviderInfo declared = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.qualerel.android.koinregister", 0);
        Robolectric.setupContentProvider(Class.forName(declared.name).asSubclass(android.content.ContentProvider.class));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    private void respond(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream before reading the bytes writes the trailer, without which the
        // body would be cut short.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes.toByteArray())));
    }

    private static void await(TripleRepoViewModel model) throws Exception {
        // Stops at the first of a result, an error message or 20 s; on timeout both stay empty and
        // the assertions catch it.
        for (long end = System.currentTimeMillis() + 20000; model.getOrderResult().getValue() == null
                && model.getErrorMessage().getValue() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static TripleRepoViewModel send() {
        // Koin is called with no qualifier and no parameters; the Java class is turned into a
        // Kotlin class because that is the key the lookup takes.
        TripleRepoViewModel model = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(TripleRepoViewModel.class), null, null);
        // Empty request objects are enough for the request to go to /hotel/fillInOrder.
        model.requestTripleOrder(new FillInOrderReq(), new GetVouchPrepayRuleReq(), new JSONObject(),
                new GetProductPromotionInRoomNightReq(), false, 0L, false, new HotelOrderSubmitParam());
        return model;
    }

    @Test
    public void theFillInViewModelResolvesAtStartAndTellsAnOrderFromARefusal() throws Exception {
        respond("{\"IsError\":false,\"ErrorCode\":\"0\",\"roomCount\":2}");
        TripleRepoViewModel model = send();
        await(model);
        // A one-second wait is enough, since await has already seen the answer to this request.
        assertEquals("/hotel/fillInOrder", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals(2, model.getOrderResult().getValue().getIntValue("roomCount"));

        respond("{\"IsError\":true,\"ErrorCode\":\"6715\",\"ErrorMessage\":\"房间已售完\"}");
        model = send();
        await(model);
        // An answer with IsError true posts its ErrorMessage as the error and leaves the order
        // result null.
        assertEquals("房间已售完", model.getErrorMessage().getValue());
        assertNull(model.getOrderResult().getValue());
    }

    @Test
    public void theUniqueProductRequestSendsTheChosenProductAndPairsTheAnswerWithIt() throws Exception {
        UniqueProductViewModel model = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(UniqueProductViewModel.class), null, null);
        HotelOrderSubmitParam submit = new HotelOrderSubmitParam();
        submit.RoomInfo = new Room();
        submit.RoomInfo.ticketBehindPrice = 30;
        submit.isClickNoShare = true;
        // Without the fill-in page's request parameters nothing is sent.
        HotelConstants.orderFillinRequestParams = null;
        // With the parameters null this first call sends nothing, which the request count of 1
        // below confirms.
        model.requestUniqueProduct(submit, new HashMap<>(), false, 9, "app", null, true, null, false);
        JSONObject params = new JSONObject();
        params.put("controlTag", "1");
        // The test keeps its own reference to this object, so the fields the request writes into
        // it can be checked afterwards.
        HotelConstants.orderFillinRequestParams = params;
        respond("{\"IsError\":false,\"products\":[{\"ProductId\":\"p1\"}]}");
        // Tag 9 goes on the request option and comes back with the answer, where the test reads
        // it.
        model.requestUniqueProduct(submit, new HashMap<>(), false, 9, "app", null, true, null, false);
        for (long end = System.currentTimeMillis() + 20000; model.getProductResult().getValue() == null
                && model.getErrorRequest().getValue() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Reset because the field is static and would otherwise carry into other tests.
        HotelConstants.orderFillinRequestParams = null;
        assertEquals(1, server.getRequestCount());
        assertEquals("/hotel/getUniqueProduct", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        ResponseRes answer = model.getProductResult().getValue();
        assertEquals(9, answer.getRequest().getOption().getTag());
        assertEquals("p1", answer.getResult().getJSONArray("products").getJSONObject(0).getString("ProductId"));
        // Tag 9 asks handle type 1; the old control tag keeps its bits and gains 0x8000; a continued
        // stay without an invoice mode sends 0; after a no-share click the ticket price is 0.
        assertEquals(1, params.get("handleType"));
        // The mask 0x8001 checks the original bit from "1" and the added 0x8000 together; both set
        // gives 0x8001.
        assertEquals(0x8001L, params.getLongValue("controlTag") & 0x8001L);
        assertEquals(0, params.get("lastOrderInvoiceMode"));
        // isClickNoShare is set, so the room's ticket price of 30 goes out as 0.
        assertEquals(0, ((JSONObject) params.get("partProductInfo")).getIntValue("ticketBehindPrice"));
    }

    @Test
    public void theRoomNightRuleViewModelAsksTheBackEndForTheChosenRoomCount() throws Exception {
        RoomNightVouchPrepayViewModelSpecial model = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(RoomNightVouchPrepayViewModelSpecial.class), null, null);
        HotelOrderSubmitParam submit = new HotelOrderSubmitParam();
        submit.RoomInfo = new Room();
        submit.RoomInfo.ProductId = "p1";
        respond("{\"IsError\":false,\"newCancelType\":2}");
        model.requestPrepay(submit, new HashMap<>(), new HotelOrderDataManager(), null, null, null, 3,
                false, false, false, "t1", null, false, true, false, 0L, null);
        for (long end = System.currentTimeMillis() + 20000; model.getPrepayResult().getValue() == null
                && model.getErrorRequest().getValue() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        okhttp3.mockwebserver.RecordedRequest sent = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/hotel/getRoomNightVouchPrepayRuleInfo", sent.getPath());
        // newCancelType 2 from the queued body shows that the answer was parsed into the prepay
        // result.
        assertEquals(2, model.getPrepayResult().getValue().getIntValue("newCancelType"));
    }

    private static Intent picked(String index) {
        // The page's result is a JSON string under "result", with the index itself given as a
        // string.
        return new Intent().putExtra("result", "{\"selectedIndex\":\"" + index + "\"}");
    }

    @Test
    public void theRedPacketPickedOnItsPageSelectsItsWalletEntryAndLocksItsPromotionType() {
        IHotelOrderFIllInRedPackageRepo repo = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(IHotelOrderFIllInRedPackageRepo.class), null, null);
        LinkedHashMap<String, PromotionDetailItem> items = new LinkedHashMap<>();
        List<UserPromotionInfo> wallet = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            HongbaoRecord record = new HongbaoRecord();
            record.activityId = id;
            record.incomeIdStr = "i" + id;
            // Record 2 cannot be used, so the usable ones are 1 and 3.
            record.setCanUse(id != 2);
            PromotionDetailItem item = new PromotionDetailItem();
            item.setHongbaoRecord(record);
            // Keys join the activity id and the income id, as in 1i1.
            items.put(id + "i" + id, item);
            UserPromotionInfo entry = new UserPromotionInfo();
            // Each wallet entry has the same ids as its item, so entry 3 belongs with record 3.
            entry.setActivityId(id);
            entry.setIncomeIdStr("i" + id);
            wallet.add(entry);
        }
        ProductPromotionInRoomNightResp promotion = new ProductPromotionInRoomNightResp();
        promotion.setCommonPromotionDetail(new CommonPromotionDetail());
        PriceModelInfo price = new PriceModelInfo();
        ShowPromotionType shown = new ShowPromotionType();
        // Type 5 is the type the handler is given below, so this entry's checkable flag is the one
        // it changes.
        shown.type = 5;
        price.showPromotionTypeList = Collections.singletonList(shown);

        // Index 1 of the usable red packets (1 and 3) is the third.
        repo.handleNewPromotionRedP(false, picked("1"), price, 5, promotion, items, wallet);
        assertFalse(wallet.get(0).getSelected());
        assertFalse(wallet.get(1).getSelected());
        // The picked entry is marked both selected and used.
        assertTrue(wallet.get(2).getSelected() && wallet.get(2).getUsed());
        assertFalse(shown.checkable);
        // The repository posts the wallet list it was given as its selection answer.
        assertEquals(wallet, repo.getRedPSelectRsp().getValue());

        // "-1": none of them.
        repo.handleNewPromotionRedP(false, picked("-1"), price, 5, promotion, items, wallet);
        // An index of -1 clears the earlier pick.
        assertFalse(wallet.get(2).getSelected());

        // The repository answers "nothing selected" only for a type that the price doesn't show.
        repo.assemblyRedP("0", price, 5);
        // Type 5 is in the price's shown list, so no answer is posted and the value stays null.
        assertNull(repo.getRedPRsp().getValue());
        repo.assemblyRedP("1", price, 6);
        // Type 6 is not in the shown list, so the answer is the selected index -1.
        assertEquals("-1", repo.getRedPRsp().getValue().selectedIndex);
    }
}
