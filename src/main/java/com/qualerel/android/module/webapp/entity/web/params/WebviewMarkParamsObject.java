/*
 * A Serializable holder of a mark, a result, a title and the jumpUrl, all plain strings.
 */
package com.qualerel.android.module.webapp.entity.web.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.io.Serializable;

/**
 * 带标记打开页面
 */
public class WebviewMarkParamsObject extends BaseParamsObject implements Serializable {
    public String mark;
    public String result;
    public String title;
    public String jumpUrl;
}
