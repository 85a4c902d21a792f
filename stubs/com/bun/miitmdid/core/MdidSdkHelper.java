// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves. No vendor identifier
// service exists on this host, so InitSdk reports the device as unsupported, as the SDK does there.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    /** The SDK's code for a device whose maker offers no identifier service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    private static long globalTimeout;
    private static String cert;

    /** Accepts a PEM certificate; an empty or malformed one fails. */
    public static boolean InitCert(Context context, String pem) {
        if (pem == null || !pem.contains("-----BEGIN CERTIFICATE-----") || !pem.contains("-----END CERTIFICATE-----")) {
            return false;
        }
        cert = pem;
        return true;
    }

    public static void setGlobalTimeout(long timeoutMillis) {
        globalTimeout = timeoutMillis;
    }

    public static int InitSdk(Context context, boolean debug, final IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public String getOAID() {
                    return "";
                }
            });
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
