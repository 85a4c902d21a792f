package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * A default share text of the client, found by its parent and theme ids.
 */
public class ShareInfoEntity implements Serializable {
    public String parentId;
    public String themeId;
    public String title;
    public String content;
    public String shareUrl;
}
