package com.qualerel.secguard;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * Reads a string that the app's typed MMKV store wrote: each value is kept under key + "@String"
 * in the multi-process file of the given name.
 */
final class MmkvValueStore {
    private MmkvValueStore() {
    }

    /** "" when the file has no such string */
    static String getString(String fileName, String key) {
        MMKV mmkv = MMKV.mmkvWithID(fileName, MMKV.MULTI_PROCESS_MODE);
        String value = mmkv.decodeString(key + "@" + String.class.getSimpleName(), "");
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
