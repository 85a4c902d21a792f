// Stand-in for the Megvii licence manager (com.megvii.licensemanager), which no registry serves;
// members keep the SDK's obfuscated names: h = registerLicenseManager, k = takeLicenseFromNetwork.
// The vendor's licence server can't be reached, so it always refuses: no licence is ever issued.
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {

    public Manager(Context context) {
    }

    public void h(ILicenseManager licenseManager) {
    }

    public void k(String uuid) {
    }
}
