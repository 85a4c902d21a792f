package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * The screen capture settings of the static config.
 */
public class ScreenCaptureObj implements Serializable {
}
