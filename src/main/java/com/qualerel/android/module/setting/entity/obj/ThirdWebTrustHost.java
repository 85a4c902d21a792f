package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * The hosts that third-party apps may open in the built-in web view.
 */
public class ThirdWebTrustHost implements Serializable {
}
