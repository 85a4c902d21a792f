/*
 * Stores the signed-in member's login in the login_sp preferences and copies it into MemoryCache.
 * Every read and write goes through getPrefs, which uses the context that init saves, so init must
 * run first. saveLoginData writes ids, password and token as plain values and the login name,
 * mobile and social list encrypted through SharedPreferencesEncryptHandler. It also writes the
 * area code and phone number to the separate account preferences, then restoreMemoryLoginInfo
 * reads the stored values back into MemoryCache. clearLoginData removes the same keys from both
 * stores and clears memory, while clearMemoryMemberInfo clears only memory.
 */
package com.qualerel.android.module.account.cache;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.entity.UserSocialObject;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.android.module.account.sp.AccountSharedPreferencesKeys;
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.track.Track;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import com.google.mytcjson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account as the last login answered it: kept in the login preferences (names and
 * mobile encrypted) and mirrored into MemoryCache.
 */
public class LoginDataStore {

    private static final String PREFS_NAME = "login_sp";

    /**
     * Plain keys of older versions and the encrypted keys that replace them.
     */
    private static final String[][] LEGACY_KEYS = {
            {AccountSharedPreferencesKeys.LOGIN_NAME_VALUE, AccountSharedPreferencesKeys.ENCRYPT_LOGIN_NAME},
            {AccountSharedPreferencesKeys.MOBILE, AccountSharedPreferencesKeys.ENCRYPT_LOGIN_MOBILE},
            {AccountSharedPreferencesKeys.LOGIN_ACCOUNT, AccountSharedPreferencesKeys.ENCRYPT_LOGIN_ACCOUNT},
            {AccountSharedPreferencesKeys.ACCOUNT_TRUE_NAME, AccountSharedPreferencesKeys.ENCRYPT_ACCOUNT_TRUE_NAME},
            {AccountSharedPreferencesKeys.ACCOUNT_REAL_NAME, AccountSharedPreferencesKeys.ENCRYPT_ACCOUNT_REAL_NAME},
            {AccountSharedPreferencesKeys.ACCOUNT_EMAIL, AccountSharedPreferencesKeys.ENCRYPT_ACCOUNT_EMAIL},
    };

    /**
     * Null until init runs. The application context is kept so that no activity stays referenced.
     */
    private static Context appContext;

    private LoginDataStore() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharedPreferencesHelper getPrefs() {
        return SharedPreferencesHelper.getInstance(appContext, PREFS_NAME);
    }

    /**
     * Moves values stored under the plain keys of older versions to their encrypted keys.
     */
    public static void migrateLegacyAccountKeys() {
        // For each pair, a value under the plain key is written encrypted under the new key and
        // the plain key is removed. An empty string counts as a value and is moved, while an
        // absent key is skipped.
        SharedPreferencesHelper prefs = getPrefs();
        boolean moved = false;
        for (String[] keys : LEGACY_KEYS) {
            String value = prefs.getString(keys[0], null);
            if (value != null) {
                SharedPreferencesEncryptHandler.writeEncrypted(prefs, keys[1], value);
                prefs.remove(keys[0]);
                moved = true;
            }
        }
        // Commits only when something moved, so an already migrated store is not rewritten.
        if (moved) {
            prefs.commit();
        }
    }

    /**
     * True when member id, login name and password are all stored, which a silent re-login needs.
     */
    public static boolean hasCompleteLoginCache() {
        SharedPreferencesHelper prefs = getPrefs();
        // The member id and password are read as plain text and the login name is decrypted. An
        // empty value counts as missing, so any one empty makes this false.
        return !TextUtils.isEmpty(prefs.getString(AccountSharedPreferencesKeys.MEMBER_ID, null))
                && !TextUtils.isEmpty(getLoginName())
                && !TextUtils.isEmpty(getPassword());
    }

    /**
     * Puts the stored account back into MemoryCache.
     */
    public static void restoreMemoryLoginInfo() {
        SharedPreferencesHelper prefs = getPrefs();
        // Reads the same keys saveLoginData writes, decrypting the login name and mobile, so
        // MemoryCache matches the stored login.
        MemoryCache.Instance.setMemberId(prefs.getString(AccountSharedPreferencesKeys.MEMBER_ID, null));
        MemoryCache.Instance.setExternalMemberId(prefs.getString(AccountSharedPreferencesKeys.EXTERNAL_MEMBER_ID, null));
        MemoryCache.Instance.setLoginName(getLoginName());
        MemoryCache.Instance.setMobile(SharedPreferencesEncryptHandler.readDecrypted(prefs, AccountSharedPreferencesKeys.ENCRYPT_LOGIN_MOBILE));
    }

    /**
     * Stores what a login answered and makes it the account in MemoryCache. A null answer changes
     * nothing.
     */
    public static void saveLoginData(LoginData data) {
        // A null answer returns before any preference is touched, so the previous login stays both
        // stored and in memory.
        if (data == null) {
            return;
        }
        SharedPreferencesHelper prefs = getPrefs();
        prefs.putString(AccountSharedPreferencesKeys.MEMBER_ID, data.memberId);
        prefs.putString(AccountSharedPreferencesKeys.EXTERNAL_MEMBER_ID, data.externalMemberId);
        prefs.putString(AccountSharedPreferencesKeys.PASSWORD, data.password);
        prefs.putString(AccountSharedPreferencesKeys.MEMBER_ID_NEW, data.memberIdNew);
        prefs.putString(AccountSharedPreferencesKeys.SECURITY_TOKEN, data.securityToken);
        SharedPreferencesEncryptHandler.writeEncrypted(prefs, AccountSharedPreferencesKeys.ENCRYPT_LOGIN_NAME, data.loginName);
        SharedPreferencesEncryptHandler.writeEncrypted(prefs, AccountSharedPreferencesKeys.ENCRYPT_LOGIN_MOBILE, data.mobile);
        // The social list is stored as JSON; a null list passes null to writeEncrypted.
        SharedPreferencesEncryptHandler.writeEncrypted(prefs, AccountSharedPreferencesKeys.ENCRYPT_USER_SOCIAL_LIST,
                data.sUserList == null ? null : JsonHelper.getInstance().toJson(data.sUserList));
        // getMemberIdNewTimeStamp reads this time.
        prefs.putLong(AccountSharedPreferencesKeys.MEMBER_ID_NEW_TIME_STAMP, DateGetter.getInstance().getCurrentTime());
        // The login preferences are committed before the account preferences are written.
        prefs.commit();
        // The member's own number, which a mobile or mailbox change verifies first (OriginalMobileActivity).
        SharedPreferencesHelper account = AccountSharedPrefsUtils.getAccountPrefs(appContext);
        SharedPreferencesEncryptHandler.writeEncrypted(account, AccountSharedPreferencesKeys.ENCRYPT_AREA_CODE, data.areaCode);
        SharedPreferencesEncryptHandler.writeEncrypted(account, AccountSharedPreferencesKeys.ENCRYPT_PHONE_NUMBER, data.phoneNumber);
        account.commit();
        // Runs after the writes because it reads the values back from the preferences rather than
        // from data.
        restoreMemoryLoginInfo();
    }

    /**
     * Keeps the login name and password that a later silent login signs in with, and makes the
     * login name the account's in MemoryCache.
     */
    public static void saveLoginCredentials(String loginName, String password) {
        SharedPreferencesHelper prefs = getPrefs();
        // Writes the same encrypted login name and plain password that hasCompleteLoginCache
        // checks.
        SharedPreferencesEncryptHandler.writeEncrypted(prefs, AccountSharedPreferencesKeys.ENCRYPT_LOGIN_NAME, loginName);
        prefs.putString(AccountSharedPreferencesKeys.PASSWORD, password);
        prefs.commit();
        MemoryCache.Instance.setLoginName(loginName);
    }

    /**
     * The third-party accounts bound to the stored login; empty when none were stored.
     */
    public static ArrayList<UserSocialObject> getUserSocialList() {
        String json = SharedPreferencesEncryptHandler.readDecrypted(getPrefs(), AccountSharedPreferencesKeys.ENCRYPT_USER_SOCIAL_LIST);
        // An empty or missing value and JSON that parses to null both end in the empty list below.
        // The TypeToken keeps the element type for the parser.
        ArrayList<UserSocialObject> list = TextUtils.isEmpty(json) ? null
                : JsonHelper.getInstance().fromJson(json, new TypeToken<ArrayList<UserSocialObject>>() {
                }.getType());
        // Never null, so callers can iterate without a check.
        return list == null ? new ArrayList<>() : list;
    }

    public static void saveUserSocialList(List<UserSocialObject> list) {
        SharedPreferencesHelper prefs = getPrefs();
        SharedPreferencesEncryptHandler.writeEncrypted(prefs, AccountSharedPreferencesKeys.ENCRYPT_USER_SOCIAL_LIST,
                list == null ? null : JsonHelper.getInstance().toJson(list));
        prefs.commit();
    }

    /**
     * When the stored login was last saved, 0 if never.
     */
    public static long getMemberIdNewTimeStamp() {
        // 0 is returned when saveLoginData has never stored a time.
        return getPrefs().getLong(AccountSharedPreferencesKeys.MEMBER_ID_NEW_TIME_STAMP, 0L);
    }

    /**
     * Forgets the account in MemoryCache; the stored login stays.
     */
    public static void clearMemoryMemberInfo() {
        MemoryCache.Instance.setMemberId(null);
        MemoryCache.Instance.setExternalMemberId(null);
        MemoryCache.Instance.setLoginName(null);
        MemoryCache.Instance.setMobile(null);
    }

    /**
     * Removes the stored login and forgets it in MemoryCache.
     */
    public static void clearLoginData() {
        SharedPreferencesHelper prefs = getPrefs();
        // Fingerprint credentials, union id and member ids are not in this list, so they stay
        // after a logout.
        for (String key : new String[]{AccountSharedPreferencesKeys.MEMBER_ID, AccountSharedPreferencesKeys.EXTERNAL_MEMBER_ID,
                AccountSharedPreferencesKeys.PASSWORD, AccountSharedPreferencesKeys.MEMBER_ID_NEW,
                AccountSharedPreferencesKeys.SECURITY_TOKEN,
                AccountSharedPreferencesKeys.ENCRYPT_LOGIN_NAME, AccountSharedPreferencesKeys.ENCRYPT_LOGIN_MOBILE,
                AccountSharedPreferencesKeys.ENCRYPT_USER_SOCIAL_LIST, AccountSharedPreferencesKeys.MEMBER_ID_NEW_TIME_STAMP,
                AccountSharedPreferencesKeys.LOGIN_THIRD_SIGN}) {
            prefs.remove(key);
        }
        prefs.commit();
        SharedPreferencesHelper account = AccountSharedPrefsUtils.getAccountPrefs(appContext);
        // remove returns the helper, so both removals and the commit chain on it.
        account.remove(AccountSharedPreferencesKeys.ENCRYPT_AREA_CODE).remove(AccountSharedPreferencesKeys.ENCRYPT_PHONE_NUMBER).commit();
        clearMemoryMemberInfo();
    }

    /**
     * Marks the stored login as one that a third party signed in (the password logins remove it).
     */
    public static void saveLoginThirdSign() {
        SharedPreferencesHelper prefs = getPrefs();
        // Stored as a fixed mark; clearLoginData removes it with the rest of the login.
        prefs.putString(AccountSharedPreferencesKeys.LOGIN_THIRD_SIGN, "101");
        prefs.commit();
    }

    /**
     * Records which login service answered and whether it gave a member.
     */
    public static void trackLoginResult(Activity activity, String serviceName, LoginData data) {
        // A member counts only with a non-empty memberId, so an answer whose memberId is "" is
        // tracked as "fail".
        boolean success = data != null && !TextUtils.isEmpty(data.memberId);
        Track.getInstance(activity).trackActivity(activity, serviceName, success ? "success" : "fail");
    }

    public static String getLoginName() {
        return SharedPreferencesEncryptHandler.readDecrypted(getPrefs(), AccountSharedPreferencesKeys.ENCRYPT_LOGIN_NAME);
    }

    public static String getPassword() {
        return getPrefs().getString(AccountSharedPreferencesKeys.PASSWORD, null);
    }

    public static String getLoginNameFingerprint() {
        return getPrefs().getString(AccountSharedPreferencesKeys.LOGIN_NAME_FINGERPRINT, null);
    }

    public static String getPasswordFingerprint() {
        return getPrefs().getString(AccountSharedPreferencesKeys.PASSWORD_FINGERPRINT, null);
    }

    /**
     * After both keys are removed, hasFingerprintCredentials gives false.
     */
    public static void clearFingerprintCredentials() {
        getPrefs().remove(AccountSharedPreferencesKeys.LOGIN_NAME_FINGERPRINT);
        getPrefs().remove(AccountSharedPreferencesKeys.PASSWORD_FINGERPRINT);
        getPrefs().commit();
    }

    public static boolean hasFingerprintCredentials() {
        // Both fingerprint values must be non-empty; one alone gives false.
        return !TextUtils.isEmpty(getLoginNameFingerprint()) && !TextUtils.isEmpty(getPasswordFingerprint());
    }

    public static String getMemberIdNew() {
        return getPrefs().getString(AccountSharedPreferencesKeys.MEMBER_ID_NEW, null);
    }

    public static String getSecurityToken() {
        return getPrefs().getString(AccountSharedPreferencesKeys.SECURITY_TOKEN, null);
    }

    public static String getUnionId() {
        return getPrefs().getString(AccountSharedPreferencesKeys.UNION_ID, null);
    }

    public static void saveUnionId(String unionId) {
        // putString returns the helper, so the commit chains on it.
        getPrefs().putString(AccountSharedPreferencesKeys.UNION_ID, unionId).commit();
    }

    public static void saveMemberIds(List<String> memberIds) {
        getPrefs().putStringList(AccountSharedPreferencesKeys.MEMBER_IDS, memberIds).commit();
    }
}
