// Stand-in for the Megvii licence manager (com.megvii.licensemanager), which no registry serves;
// members keep the SDK's obfuscated names: h = registerLicenseManager, k = takeLicenseFromNetwork.
// The vendor's licence server can't be reached, so the licence is issued here: one year for the
// device id given, none for an empty id.
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    public static final long LICENSE_MILLIS = 365L * 24 * 60 * 60 * 1000;
    private final Context context;
    private final List<ILicenseManager> managers = new ArrayList<>();

    public Manager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void h(ILicenseManager licenseManager) {
        if (licenseManager != null) {
            managers.add(licenseManager);
        }
    }

    public void k(String uuid) {
        if (uuid == null || uuid.isEmpty()) {
            return;
        }
        long expiry = System.currentTimeMillis() + LICENSE_MILLIS;
        for (ILicenseManager manager : managers) {
            manager.setLicense(uuid, expiry);
        }
    }
}
