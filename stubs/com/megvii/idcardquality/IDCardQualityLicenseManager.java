// Stand-in for the Megvii ID card quality SDK (com.megvii.idcardquality), which no registry serves:
// the licence of the ID card assessment. The licence server always refuses, so there is never one.
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    /** Expiry of the cached licence in seconds since the epoch, or 0 when there is none. */
    public long checkCachedLicense() {
        return 0L;
    }

    static boolean hasValidLicense(Context context) {
        return false;
    }
}
