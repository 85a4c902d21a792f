// Stand-in for the Megvii ID card quality SDK (com.megvii.idcardquality), which no registry serves:
// the licence of the ID card assessment, kept in private preferences.
package com.megvii.idcardquality;

import android.content.Context;
import android.content.SharedPreferences;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {
    private static final String PREFS_NAME = "megvii_idcard_license";
    private static final String KEY_EXPIRY = "expiry";
    private final SharedPreferences prefs;

    public IDCardQualityLicenseManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setLicense(String uuid, long expiryMillis) {
        prefs.edit().putLong(KEY_EXPIRY, expiryMillis).commit();
    }

    /** Expiry of the cached licence in seconds since the epoch, or 0 when there is none or it ran out. */
    public long checkCachedLicense() {
        long expiry = prefs.getLong(KEY_EXPIRY, 0L);
        return expiry > System.currentTimeMillis() ? expiry / 1000 : 0L;
    }

    static boolean hasValidLicense(Context context) {
        return new IDCardQualityLicenseManager(context).checkCachedLicense() > 0;
    }
}
