/*
 * Caches one string under account_isLocal, using the inherited string read, write and clear with a
 * null default.
 */
package com.qualerel.android.module.account.cache.impl;

import com.qualerel.android.module.account.cache.StringSharePreferencesAccountCacheHandler;

public class LocalPersonCacheHandler extends StringSharePreferencesAccountCacheHandler {
    @Override
    public String getKey() {
        return "account_isLocal";
    }
}
