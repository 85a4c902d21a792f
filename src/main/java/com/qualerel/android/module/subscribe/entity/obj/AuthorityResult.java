/*
 * Every field is text, so status is compared as a string, for example "0", and not as a number.
 */
package com.qualerel.android.module.subscribe.entity.obj;

/**
 * 订阅消息授权结果：status 0 成功，1 失败，2 取消
 */
public class AuthorityResult {
    public String status;
    public String desc;
    public String msg;
    public String uuid;
    public String action;
    public String openId;
    public String scene;
    public String templateId;
}
