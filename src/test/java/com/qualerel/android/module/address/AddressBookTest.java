/*
 * Drives AddressDataSource through a whole address life cycle against a BackEnd started on the
 * loopback address. setUp points ChainContext's URL controller at that back end, binds TestGateway
 * to the Robolectric application and sets member m-1. The test then sends one request at a time.
 * Each callback writes a marker or the loaded list into the one-slot result array, and await pumps
 * the main looper until that slot fills, then clears it. Requests must therefore go strictly one
 * after another, because a second request sent before await would overwrite the slot.
 */
package com.qualerel.android.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.address.datasource.AddressDataSource;
import com.qualerel.android.module.address.datasource.IAddressDataSource;
import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;

import backend.BackEnd;

/**
 * The address book's data source against the back-end stand-in: add, list, edit and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * A bare BaseActivity subclass, needed only because AddressDataSource is built from an
     * activity; setUp creates it through Robolectric's full setup life cycle.
     */
    public static class Page extends BaseActivity {
    }

    private BackEnd backEnd;
    private AddressDataSource source;
    /**
     * A one-slot mailbox shared by both callbacks and await. Null means no answer yet, so a
     * callback that stored null would look like no answer at all.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = backEnd.baseUrl();
        // Every request type is appended to the back end's base URL, so every request in this test
        // goes to the local BackEnd.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        MemoryCache.Instance.setMemberId("m-1");
        source = new AddressDataSource(Robolectric.buildActivity(Page.class).setup().get());
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Polls for up to 10 s, idling the main looper on each turn so callbacks posted there can run.
     * On timeout it returns null, which then fails the caller's assertEquals. Clearing the slot
     * makes the next call wait for a fresh answer.
     */
    private Object await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Object r = result[0];
        result[0] = null;
        return r;
    }

    /**
     * Maps the three load outcomes to distinct values: the list itself, or the strings error and
     * none. One assertEquals can then tell them apart.
     */
    private final IAddressDataSource.LoadAddressCallback load = new IAddressDataSource.LoadAddressCallback() {
        @Override
        public void onAddressLoaded(ArrayList<AddressObject> list) {
            result[0] = list;
        }

        @Override
        public void onLoadError(ErrorInfo errorInfo) {
            result[0] = "error";
        }

        @Override
        public void onNoAddress() {
            result[0] = "none";
        }
    };

    /**
     * Records success as ok, and failure as fail: followed by the back end's message, e.g.
     * fail:记录不存在 for a second delete.
     */
    private final IAddressDataSource.ModifyAddressCallback modify = new IAddressDataSource.ModifyAddressCallback() {
        @Override
        public void onModifyFail(String str) {
            result[0] = "fail:" + str;
        }

        @Override
        public void onModifySuccess(JsonResponse jsonResponse) {
            result[0] = "ok";
        }
    };

    @SuppressWarnings("unchecked")
    @Test
    public void addListEditAndDeleteAnAddress() throws Exception {
        // A freshly started back end holds no addresses, so the first load takes the onNoAddress
        // path rather than delivering an empty list.
        source.getAddress(load);
        assertEquals("none", await());

        AddressObject address = new AddressObject();
        address.reciverName = "张三";
        address.reciverMobileNumber = "13800000000";
        address.reciverStreetAddress = "人民路 1 号";
        source.addAddress(address, modify);
        assertEquals("ok", await());

        source.getAddress(load);
        // The added address comes back with an id set by the back end. The object kept here,
        // carrying that id, is the one passed to update and remove below.
        ArrayList<AddressObject> list = (ArrayList<AddressObject>) await();
        assertEquals(1, list.size());
        AddressObject kept = list.get(0);
        assertNotNull(kept.id);
        assertEquals("张三", kept.reciverName);

        kept.reciverName = "李四";
        source.updateAddress(kept, modify);
        assertEquals("ok", await());
        source.getAddress(load);
        assertEquals("李四", ((ArrayList<AddressObject>) await()).get(0).reciverName);

        // After removal the list is empty again, so the next load falls back to none.
        source.removeAddress(kept, modify);
        assertEquals("ok", await());
        source.getAddress(load);
        assertEquals("none", await());

        // Removing it again is refused with the back end's message.
        source.removeAddress(kept, modify);
        assertEquals("fail:记录不存在", await());
    }
}
