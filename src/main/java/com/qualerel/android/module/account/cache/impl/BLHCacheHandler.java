/*
 * Caches a BLH as two plain string preferences, account_isBLH and account_integralCount. read
 * always builds a new BLH and leaves absent keys as null fields, so a missing cache looks like an
 * empty BLH rather than null; write and clear both handle the two keys and then call apply.
 */
package com.qualerel.android.module.account.cache.impl;

import com.qualerel.android.module.account.cache.SharePreferencesAccountCacheHandler;
import com.qualerel.android.module.account.entity.BLH;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class BLHCacheHandler extends SharePreferencesAccountCacheHandler<BLH> {
    @Override
    public BLH read(SharedPreferencesHelper prefs) {
        BLH blh = new BLH();
        blh.isBLH = prefs.getString("account_isBLH", null);
        blh.integralCount = prefs.getString("account_integralCount", null);
        return blh;
    }

    @Override
    public void write(BLH account, SharedPreferencesHelper prefs) {
        prefs.putString("account_isBLH", account.isBLH);
        prefs.putString("account_integralCount", account.integralCount);
        prefs.apply();
    }

    @Override
    public void clear(SharedPreferencesHelper prefs) {
        prefs.remove("account_isBLH");
        prefs.remove("account_integralCount");
        prefs.apply();
    }
}
