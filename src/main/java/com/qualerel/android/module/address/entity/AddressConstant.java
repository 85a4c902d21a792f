/*
 * Shared constants for the address module: extra keys for passing an address and a selectable
 * flag, cache file and directory names, and a request code.
 */
package com.qualerel.android.module.address.entity;

/**
 * 联系人常量相关
 */

public class AddressConstant {
    /**
     * 常规参数
     */
    public static final String ADDRESS_OBJECT = "addressObject";
    public static final String IS_SELECT_ABLE = "isSelectable";
    /**
     * 缓存联系人相关
     */
    public static final String ADDRESS_FILE_NAME = "address_data";
    public static final String ADDRESS_DIR = "address";
    /**
     * 跳转码
     */
    public static final int CODE_EDITOR_ADDRESS = 100;
}
