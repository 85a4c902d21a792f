/*
 * Shared string keys for account values kept in shared preferences, so every reader and writer of
 * a value uses the same spelling.
 */
package com.qualerel.android.module.account.sp;

public class AccountSharedPreferencesKeys {

    /**
     * Each value must differ from every other key stored in the same preferences file, or two
     * fields would overwrite each other; changing a value string leaves data saved under the old
     * string unreadable.
     */
    public static final String MEMBER_ID = "memberId";
    public static final String PASSWORD = "password";
    public static final String EXTERNAL_MEMBER_ID = "externalMemberId";
    public static final String MEMBER_ID_NEW_FOR_WATCH = "memberIdNewForWatch";
    public static final String MEMBER_ID_NEW = "memberIdNew";
    /**
     * Its value differs from ENCRYPT_USER_SOCIAL_LIST, so the two are stored as separate entries.
     */
    public static final String USER_SOCIAL_LIST = "userSocialList";
    public static final String SECURITY_TOKEN = "securityToken";

    public static final String MEMBER_IDS = "memberIds";
    public static final String UNION_ID = "unionId";
    /**
     * The value is the memberIdNew key with a _timeStamp suffix, pairing it with MEMBER_ID_NEW.
     */
    public static final String MEMBER_ID_NEW_TIME_STAMP = "memberIdNew_timeStamp";

    /*用于存放profile数据*/

    public static final String AVATAR_FILE_URI = "account_avatarFileUri";
    /**
     * Most profile keys share the account_ prefix, but the keys from INTER_FLAG through VERSION_NO
     * do not.
     */
    public static final String AVATAR_NET_URI = "account_avatarNetUri";
    public static final String NICK_NAME = "account_nickName";
    public static final String IS_REAL = "account_isReal";
    public static final String REAL_JUMP_URL = "account_realJumpUrl";
    public static final String DISABILITY_STATUS = "account_disability_status";
    public static final String DISABILITY_TEXT = "account_disability_text";
    public static final String BIRTH_DAY = "account_birthDay";
    public static final String SEX = "account_sex";
    public static final String IS_WA = "account_isWa";
    public static final String ADDRESS = "account_address";
    public static final String NEW_LEVEL = "account_new_level";
    public static final String IS_CONSULTANT = "account_isConsultant";
    public static final String IS_LOCAL = "account_isLocal";
    public static final String LEVEL_NAME = "account_levelName";
    public static final String IS_BLH = "account_isBLH";
    public static final String INTEGRAL_COUNT = "account_integralCount";
    public static final String SIGN_TEXT = "account_signtext";
    public static final String SIGN_TEXT_LAST = "account_sign_text_last";
    public static final String SIGN_URL = "account_sign_url";
    public static final String IS_LICHENG = "account_is_licheng";
    public static final String INTER_FLAG = "inter_flag";
    public static final String MODIFY_MOBILE_URL = "modify_mobile_url";
    public static final String ENCRYPT_LOGIN_ACCOUNT = "encrypt_login_account";
    public static final String LOGIN_NAME_VIEW = "login_name_view";
    public static final String ENCRYPT_LOGIN_MOBILE = "encrypt_login_mobile";
    /**
     * AccountEntry.homeLogin reads this from the login preferences with a default of "0" and
     * overwrites it with the versionNo from a successful login response.
     */
    public static final String VERSION_NO = "versionNo";

    public static final String ENCRYPT_LOGIN_NAME = "encrypt_login_name";

    /*用于存放旅行卡信息*/

    public static final String TRAVEL_CARD_BALANCE = "travelCardBalance";

    /*实名认证提示*/

    public static final String REAL_ALERT_IMAGE_URL = "real_alert_image_url";

    /**
     * The login name and password fingerprint keys form a pair with matching name stems.
     */
    public static final String LOGIN_NAME_FINGERPRINT = "login_name_fingerprint";
    public static final String PASSWORD_FINGERPRINT = "password_fingerprint";

    /*用于记录登录失败次数*/

    public static final String LOGIN_ERROR_TIMES = "login_error_times";
    /**
     * Stored next to LOGIN_ERROR_TIMES.
     */
    public static final String LOGIN_ERROR_DATE = "login_error_date";

    public static final String LOGIN_THIRD_SIGN = "login_third_sign";
    public static final String LOGIN_AREA_CODE = "login_area_code";

    /**
     * Deprecated but still defined, so code that reads values saved under these strings keeps
     * compiling.
     */
    @Deprecated
    public static final String LOGIN_NAME_VALUE = "loginName";
    @Deprecated
    public static final String MOBILE = "mobile";

    /**
     * These values differ from the deprecated ACCOUNT_ keys below only by the encrypt_ prefix, so
     * both forms can exist in the same file without clashing.
     */
    public static final String ENCRYPT_ACCOUNT_TRUE_NAME = "encrypt_account_trueName";
    public static final String ENCRYPT_ACCOUNT_REAL_NAME = "encrypt_account_realName";
    public static final String ENCRYPT_ACCOUNT_EMAIL = "encrypt_account_email";

    public static final String ENCRYPT_AREA_CODE = "encrypt_area_code";

    public static final String ENCRYPT_USER_SOCIAL_LIST = "encrypt_userSocialList";

    public static final String RESIDENCE_HISTORY_CITY = "residence_history_city";

    public static final String ENCRYPT_PHONE_NUMBER = "encrypt_phone_number";

    /**
     * A prefix rather than a full key: the trailing underscore means callers append their own
     * suffix to build the key actually stored.
     */
    public static final String REAL_ALERT_FLAG_PREFIX = "real_alert_flag_";

    public static final String LAST_LOGIN_TYPE = "lastLoginType";

    /*废弃*/
    @Deprecated
    public static final String LOGIN_ACCOUNT = "login_account";
    /**
     * Deprecated; the string values stay as they are so entries stored under them can still be
     * addressed.
     */
    @Deprecated
    public static final String ACCOUNT_TRUE_NAME = "account_trueName";
    @Deprecated
    public static final String ACCOUNT_REAL_NAME = "account_realName";
    @Deprecated
    public static final String ACCOUNT_EMAIL = "account_email";
}
