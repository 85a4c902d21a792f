/*
 * Caches a TravelCard as the single plain string preference travelCardBalance. read always returns
 * a new TravelCard, with a null balance when the key is absent; write stores the balance string
 * exactly as given, and clear removes the key. Both write and clear then call apply.
 */
package com.qualerel.android.module.account.cache.impl;

import com.qualerel.android.module.account.cache.SharePreferencesAccountCacheHandler;
import com.qualerel.android.module.account.entity.TravelCard;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class TravelCardBalanceCacheHandler extends SharePreferencesAccountCacheHandler<TravelCard> {
    @Override
    public TravelCard read(SharedPreferencesHelper prefs) {
        TravelCard travelCard = new TravelCard();
        travelCard.travelCardBalance = prefs.getString("travelCardBalance", null);
        return travelCard;
    }

    @Override
    public void write(TravelCard account, SharedPreferencesHelper prefs) {
        prefs.putString("travelCardBalance", account.travelCardBalance);
        prefs.apply();
    }

    @Override
    public void clear(SharedPreferencesHelper prefs) {
        prefs.remove("travelCardBalance");
        prefs.apply();
    }
}
