package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * One online service switch of the static config.
 */
public class OnlineServiceSwitchObj implements Serializable {
}
