/*
 * Builds a fixed-level report carrying a scanned QR code string and the network type, tagged
 * "qrcode", through chained setters into the inherited data map.
 */
package com.qualerel.android.module.trace.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QrCodeMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The type tag and the data key happen to share the same text but are read by different paths.
     */
    private static final String QRCODE_TYPE = "qrcode";
    private static final String QRCODE_KEY = "qrcode";

    @Override
    public int getDataLevel() {
        // Always level 2, whatever the stored values are.
        return 2;
    }

    @Override
    public String getType() {
        return QRCODE_TYPE;
    }

    public QrCodeMonitor setQrcode(String qrcode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qrcode}, this, changeQuickRedirect, false, 28103, new Class[]{String.class}, QrCodeMonitor.class);
        if (result.isSupported) {
            return (QrCodeMonitor) result.result;
        }
        data.put(QRCODE_KEY, qrcode);
        return this;
    }

    public QrCodeMonitor setNetworkType(String networkType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 28104, new Class[]{String.class}, QrCodeMonitor.class);
        if (result.isSupported) {
            return (QrCodeMonitor) result.result;
        }
        data.put("networkType", networkType);
        return this;
    }
}
