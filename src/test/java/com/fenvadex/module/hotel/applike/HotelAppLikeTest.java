package com.fenvadex.module.hotel.applike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvadex.lib.iflutterextra.share.ShareService;
import com.fenvadex.lib.ihotelextra.service.HotelAccountService;
import com.fenvadex.lib.ihotelextra.service.HotelPaymentService;
import com.fenvadex.lib.tcflutterextra.share.ShareServiceImpl;
import com.fenvadex.lib.tchotelextra.pay.HotelPaymentImpl;
import com.qualerel.android.global.MemoryCache;
import com.velralio.android.hotelproxy.common.HotelGlobalsInit;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.base.service.ServiceCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hotel module's start (hotel/appLike), routed by AppInitializer when the app starts: the
 * app's services that the hotel side looks up, and the traceless tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelAppLikeTest {

    @After
    public void tearDown() {
        MemoryCache.Instance = new MemoryCache();
    }

    @Test
    public void appStartRegistersTheHotelServicesAndStartsSavior() {
        // The hotel pay route looks the payment service up by its class name.
        assertTrue(ServiceCenter.getService(HotelPaymentService.class.getName()) instanceof HotelPaymentImpl);
        assertTrue(ServiceCenter.getServiceByClass(ShareService.class) instanceof ShareServiceImpl);
        assertSame(RuntimeEnvironment.getApplication(), Savior.getContext());
        assertEquals(HotelAppLike.PLAT_ID, Savior.getInstance().getPlatid());
        // The hotel proxy's globals hold the app for the hotel pages.
        assertSame(RuntimeEnvironment.getApplication(), HotelGlobalsInit.getAppContext());

        MemoryCache.Instance.setMemberId("m1");
        HotelAccountService account = ServiceCenter.getServiceByClass(HotelAccountService.class);
        assertTrue(account.isLogin());
        assertEquals("m1", account.getMemberId());
    }
}
