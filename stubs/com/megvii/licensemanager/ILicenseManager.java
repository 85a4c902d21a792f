// Stand-in for the Megvii licence manager (com.megvii.licensemanager), which no registry serves: a
// product licence that Manager can renew.
package com.megvii.licensemanager;

public interface ILicenseManager {
    /** Stores a licence valid until the given time (ms since the epoch) for the given device id. */
    void setLicense(String uuid, long expiryMillis);
}
