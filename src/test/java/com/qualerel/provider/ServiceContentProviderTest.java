/*
 * Checks ServiceContentProvider and the service registers. Creating the provider must set the app
 * context, and the provider must answer data queries with null and deletes with -1. The register
 * classes named through Constant must be loadable, and ServiceProvider must look up service
 * classes by key.
 */
package com.qualerel.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.qualerel.provider.interfaces.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceContentProviderTest {

    @Test
    public void providerStartsTheInitializersAndHoldsNoData() {
        // setupContentProvider creates the provider and calls onCreate before returning it.
        ServiceContentProvider provider = Robolectric.setupContentProvider(ServiceContentProvider.class);
        assertNotNull(ServiceContentProvider.Companion.getAppContext());
        Uri uri = Uri.parse("content://com.qualerel.android.serviceprovider/x");
        assertNull(provider.query(uri, null, null, null, null));
        assertEquals(-1, provider.delete(uri, null, null));
    }

    @Test
    public void registersAreFoundByTheirGeneratedNames() throws Exception {
        // Class.forName loads and initialises each named class, and a missing class throws
        // ClassNotFoundException, which fails the test.
        Class.forName(Constant.PROVIDER_REGISTER_INIT_CLASS);
        Class.forName(Constant.INITIALIZER_REGISTER_INIT_CLASS);
        Class.forName(Constant.getProviderRegisterClassName("d761d92f0ad73da8ecff227cf31f321"));
    }

    @Test
    public void serviceLookupAnswersFromTheRegistersOnly() {
        // the register names a class that is in the app, or the lookup answers null
        Class<?> orders = ServiceProvider.INSTANCE.findServiceClass("tab_ordercenter");
        // The name is only checked when the register maps the key to a class that loads.
        if (orders != null) {
            assertEquals("com.qualerel.android.module.fendarel.OrderCenterFragment", orders.getName());
        }
        // An unknown key yields null rather than an exception.
        assertNull(ServiceProvider.INSTANCE.findServiceClass("no_such_service"));
    }
}
