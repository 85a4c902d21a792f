package com.qualerel.android.module.account.cache;

import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * Reads, writes and clears one part of the account cache in the account preferences.
 *
 * @param <T>
 */
public abstract class SharePreferencesAccountCacheHandler<T> {

    /**
     * Every wrapper here uses the login preferences, so load, save and clearCache all touch the
     * same store. Subclasses only map fields to keys.
     */
    public T load() {
        return read(AccountSharedPrefsUtils.getLoginPrefs());
    }

    public abstract T read(SharedPreferencesHelper prefs);

    public void save(T account) {
        write(account, AccountSharedPrefsUtils.getLoginPrefs());
    }

    public abstract void write(T account, SharedPreferencesHelper prefs);

    public void clearCache() {
        clear(AccountSharedPrefsUtils.getLoginPrefs());
    }

    public abstract void clear(SharedPreferencesHelper prefs);
}
