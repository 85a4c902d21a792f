/*
 * Caches a Consultant as the single plain string preference account_isConsultant. read always
 * returns a new Consultant whose field is null when the key is absent, never a null object; write
 * and clear each change that one key and then call apply.
 */
package com.qualerel.android.module.account.cache.impl;

import com.qualerel.android.module.account.cache.SharePreferencesAccountCacheHandler;
import com.qualerel.android.module.account.entity.Consultant;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class ConsultantCacheHandler extends SharePreferencesAccountCacheHandler<Consultant> {
    @Override
    public Consultant read(SharedPreferencesHelper prefs) {
        Consultant consultant = new Consultant();
        consultant.isConsultant = prefs.getString("account_isConsultant", null);
        return consultant;
    }

    @Override
    public void write(Consultant account, SharedPreferencesHelper prefs) {
        prefs.putString("account_isConsultant", account.isConsultant);
        prefs.apply();
    }

    @Override
    public void clear(SharedPreferencesHelper prefs) {
        prefs.remove("account_isConsultant");
        prefs.apply();
    }
}
