/*
 * Serializable jump and icon URLs, carried as BombScreenResBody.activityInfo.
 */
package com.qualerel.android.module.bombscreen.entity.obj;

import java.io.Serializable;

public class BombScreenAdItem implements Serializable {
    public String jumpUrl;
    public String iconUrl;
}
