/*
 * Base type for cell tags, each building its own Android view.
 */
package com.qualerel.android.widget.template.tag;

import android.content.Context;
import android.view.View;

/**
 * Tag类型基类
 * 
 */
public abstract class BaseCellTag {

    public abstract View createView(Context context);
}
