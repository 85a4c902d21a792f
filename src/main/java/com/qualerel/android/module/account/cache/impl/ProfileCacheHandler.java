/*
 * Caches a Profile across 23 preference keys. The real name, true name and email go through
 * SharedPreferencesEncryptHandler under encrypt_-prefixed keys, and every other field is a plain
 * string. read builds a fresh Profile from all keys; write keeps the stored avatar file unless the
 * network avatar changed and preserves the last non-empty sign text; clear removes every key that
 * read uses.
 */
package com.qualerel.android.module.account.cache.impl;

import android.text.TextUtils;

import com.qualerel.android.module.account.cache.SharePreferencesAccountCacheHandler;
import com.qualerel.android.module.account.cache.SharedPreferencesEncryptHandler;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class ProfileCacheHandler extends SharePreferencesAccountCacheHandler<Profile> {
    @Override
    public Profile read(SharedPreferencesHelper prefs) {
        Profile profile = new Profile();
        // When their keys are absent, these three fields come back as "" rather than null, because
        // decrypt maps missing input to an empty string.
        profile.realName = SharedPreferencesEncryptHandler.readDecrypted(prefs, "encrypt_account_realName");
        profile.trueName = SharedPreferencesEncryptHandler.readDecrypted(prefs, "encrypt_account_trueName");
        profile.email = SharedPreferencesEncryptHandler.readDecrypted(prefs, "encrypt_account_email");
        profile.avatarFileUri = prefs.getString("account_avatarFileUri", null);
        profile.avatarNetUri = prefs.getString("account_avatarNetUri", null);
        profile.birthday = prefs.getString("account_birthDay", null);
        profile.sex = prefs.getString("account_sex", null);
        profile.isWa = prefs.getString("account_isWa", null);
        profile.address = prefs.getString("account_address", null);
        profile.nickName = prefs.getString("account_nickName", null);
        profile.level = prefs.getString("account_new_level", null);
        profile.levelName = prefs.getString("account_levelName", null);
        profile.isReal = prefs.getString("account_isReal", null);
        profile.realJumpUrl = prefs.getString("account_realJumpUrl", null);
        profile.disabilityStatus = prefs.getString("account_disability_status", null);
        profile.disabilityText = prefs.getString("account_disability_text", null);
        profile.signText = prefs.getString("account_signtext", null);
        profile.signTextLast = prefs.getString("account_sign_text_last", null);
        profile.signUrl = prefs.getString("account_sign_url", null);
        profile.isLicheng = prefs.getString("account_is_licheng", null);
        profile.interFlag = prefs.getString("inter_flag", null);
        profile.modifyMobileJumpUrl = prefs.getString("modify_mobile_url", null);
        profile.loginNameView = prefs.getString("login_name_view", null);
        return profile;
    }

    @Override
    public void write(Profile account, SharedPreferencesHelper prefs) {
        // The old avatar values are read before anything is put, so the comparisons below use the
        // state stored before this write replaces account_avatarNetUri further down.
        String oldAvatarUri = prefs.getString("account_avatarNetUri", null);
        String oldAvatarFileUri = prefs.getString("account_avatarFileUri", null);
        // If the incoming file URI differs from the stored one, it is stored as given. Otherwise,
        // if only the network URI changed, the file URI key is removed so it does not remain
        // beside a different network URI. If neither changed, nothing is done. Example: with
        // stored file A and net N1, incoming A with N2 removes the file key, and incoming B with
        // N2 stores B.
        if (!TextUtils.equals(oldAvatarFileUri, account.avatarFileUri)) {
            prefs.putString("account_avatarFileUri", account.avatarFileUri);
        } else if (!TextUtils.equals(oldAvatarUri, account.avatarNetUri)) {
            prefs.remove("account_avatarFileUri");
        }
        // Encrypted fields pass through writeEncrypted, so a null or empty value is stored as ""
        // rather than the key being removed.
        SharedPreferencesEncryptHandler.writeEncrypted(prefs, "encrypt_account_trueName", account.trueName);
        SharedPreferencesEncryptHandler.writeEncrypted(prefs, "encrypt_account_realName", account.realName);
        SharedPreferencesEncryptHandler.writeEncrypted(prefs, "encrypt_account_email", account.email);
        prefs.putString("account_avatarNetUri", account.avatarNetUri);
        prefs.putString("account_birthDay", account.birthday);
        prefs.putString("account_sex", account.sex);
        prefs.putString("account_isWa", account.isWa);
        prefs.putString("account_address", account.address);
        prefs.putString("account_nickName", account.nickName);
        prefs.putString("account_new_level", account.level);
        prefs.putString("account_levelName", account.levelName);
        prefs.putString("account_isReal", account.isReal);
        prefs.putString("account_realJumpUrl", account.realJumpUrl);
        prefs.putString("account_disability_status", account.disabilityStatus);
        prefs.putString("account_disability_text", account.disabilityText);
        prefs.putString("account_signtext", account.signText);
        // account_sign_text_last is overwritten only by non-empty sign text, so it keeps the last
        // real value: writing "Hi" and then "" leaves account_signtext empty and
        // account_sign_text_last as "Hi".
        if (!TextUtils.isEmpty(account.signText)) {
            prefs.putString("account_sign_text_last", account.signText);
        }
        prefs.putString("account_sign_url", account.signUrl);
        prefs.putString("account_is_licheng", account.isLicheng);
        prefs.putString("inter_flag", account.interFlag);
        prefs.putString("modify_mobile_url", account.modifyMobileJumpUrl);
        prefs.putString("login_name_view", account.loginNameView);
        prefs.apply();
    }

    @Override
    public void clear(SharedPreferencesHelper prefs) {
        // These are the same 23 keys that read uses, including account_sign_text_last. After
        // clear, plain fields read as null and the three encrypted ones read as "".
        prefs.remove("account_avatarFileUri");
        prefs.remove("account_avatarNetUri");
        prefs.remove("encrypt_account_email");
        prefs.remove("account_birthDay");
        prefs.remove("account_sex");
        prefs.remove("account_isWa");
        prefs.remove("account_address");
        prefs.remove("encrypt_account_trueName");
        prefs.remove("account_nickName");
        prefs.remove("account_new_level");
        prefs.remove("account_levelName");
        prefs.remove("encrypt_account_realName");
        prefs.remove("account_isReal");
        prefs.remove("account_realJumpUrl");
        prefs.remove("account_disability_status");
        prefs.remove("account_disability_text");
        prefs.remove("account_signtext");
        prefs.remove("account_sign_text_last");
        prefs.remove("account_sign_url");
        prefs.remove("account_is_licheng");
        prefs.remove("inter_flag");
        prefs.remove("modify_mobile_url");
        prefs.remove("login_name_view");
        prefs.apply();
    }
}
