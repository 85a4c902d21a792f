package com.fenvadex.lib.iflutterextra.notification;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * Every argument may be null and each call returns an int status, so implementations must check
 * their own inputs.
 */
public interface FlutterNotificationService {

    //设置一闹钟
    //activity 调用者的activity
    //alarmId 闹钟id，可以是任意字符串
    //title 通知标题，业务自定义
    //message 通知主内容，业务自定义，如“新年特惠，0元带你回家过年”
    //time 打开app的时间,格式为 2019-09-09 10:10:01
    //data 自定义数据，如url
    int setLocalAlarm(@Nullable Activity activity, @Nullable String alarmId,@Nullable String title,@Nullable String message, @Nullable String time, @Nullable String data);

    //获取闹钟，用于判断是否已注册
    //activity 调用者的activity
    //alramId 闹钟id，可以是任意字符串
    int getLocalAlarm(@Nullable Activity activity, @Nullable String alramId);

    //取消闹钟
    //activity 调用者的activity
    //alramId 闹钟id，可以是任意字符串
    int cancelLocalAlarm(@Nullable Activity activity, @Nullable String alramId);

}
