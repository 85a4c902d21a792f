package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * A push prompt of the static config.
 */
public class PushInfoObject implements Serializable {
    public String taskTag;
    public String expireTime;
    public String notificationContent;
}
