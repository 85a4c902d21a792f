/*
 * Base for account cache parts that hold one string under one preference key; subclasses supply
 * only the key. Reads fall back to getDefaultValue, which is null unless overridden, and each
 * write and clear ends with apply.
 */
package com.qualerel.android.module.account.cache;

import com.qualerel.utils.storage.SharedPreferencesHelper;

public abstract class StringSharePreferencesAccountCacheHandler extends SharePreferencesAccountCacheHandler<String> {
    public abstract String getKey();

    public String getDefaultValue() {
        return null;
    }

    @Override
    public String read(SharedPreferencesHelper prefs) {
        return prefs.getString(getKey(), getDefaultValue());
    }

    @Override
    public void write(String account, SharedPreferencesHelper prefs) {
        prefs.putString(getKey(), account);
        prefs.apply();
    }

    @Override
    public void clear(SharedPreferencesHelper prefs) {
        prefs.remove(getKey());
        prefs.apply();
    }
}
