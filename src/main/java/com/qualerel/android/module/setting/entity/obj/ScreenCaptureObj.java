package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * The screen capture settings of the static config.
 */
public class ScreenCaptureObj implements Serializable {
    /** The link, title, description and picture that a screenshot is shared with. */
    public String link;
    public String title;
    public String desc;
    public String imgUrl;
}
