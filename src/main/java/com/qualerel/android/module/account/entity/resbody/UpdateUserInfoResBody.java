package com.qualerel.android.module.account.entity.resbody;

/**
 * 更新用户信息 返回值
 */
public class UpdateUserInfoResBody {

    /**
     * Only the new avatar address comes back, no other user fields.
     */
    public String headImg;// 头像地址
}
