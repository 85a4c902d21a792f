package com.qualerel.android.module.traveler.entity.obj;

/**
 * 常用旅客保存不成功显示信息对象
 */
public class TravelerFailInfo {
    /**
     * Plain data; type and code are 0 when unset.
     */
    public int type;  //类型
    public int code;  //错误码
    public String msg;  //错误码对应文字信息
    public String tip;  //提示信息
}
