/*
 * Holds the status codes ensurePatchExist reports (101 for MD5, 102 for name) and string keys.
 * ROBUST_DIR is the cache subfolder verifyPatch copies patches into.
 */
package com.qualerel.hotfix.robust;

public class RobustConstants {
    public static final int CODE_MD5_MISMATCH = 101;//补丁包md5 不匹配
    public static final int CODE_NAME_MISMATCH = 102;//补丁包名称不匹配
    public static final String HOTFIX_DIR = "hotfix";
    public static final String ROBUST_DIR = "robust";
    public static final String MD5_KEY = "md5";
    public static final String CLOSE_KEY = "close";
    public static final String FLAVOR_KEY = "flavor";
    public static final String ENCRYPTED_KEY = "encrypted";
    public static final String OFFSET_KEY = "offset";
    public static final String DATA_LEN_KEY = "dataLen";
    public static final String EN_LEN_KEY = "enLen";
    public static final String DOWNLOAD_KEY = "download";
}
