/*
 * Process-wide source of the device ID, supplied by whatever ILocationProvider the app installs
 * with setProvider. getInstance returns one shared instance, and getDeviceId forwards to the
 * installed provider or gives "" when none is set. GetLocationInfoReqBody reads the ID once in its
 * field initializer, so the provider must be set before such bodies are built.
 */
package com.qualerel.location.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LocationProvider implements ILocationProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ILocationProvider provider;

    public static LocationProvider getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34535,
                new Class[0], LocationProvider.class);
        if (result.isSupported) {
            return (LocationProvider) result.result;
        }
        return LocationProviderHolder.getInstance();
    }

    private LocationProvider() {
    }

    public static class LocationProviderHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class is first initialized, on the first getInstance call; class
         * initialization makes this thread-safe without locking.
         */
        private static final LocationProvider INSTANCE = new LocationProvider();

        private LocationProviderHolder() {
        }

        public static LocationProvider getInstance() {
            return INSTANCE;
        }
    }

    public void setProvider(ILocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34536,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without a provider this returns an empty string, not null.
        return provider == null ? "" : provider.getDeviceId();
    }
}
