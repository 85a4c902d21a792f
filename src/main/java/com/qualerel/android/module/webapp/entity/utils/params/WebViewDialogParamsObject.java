/*
 * Bridge parameter holding one int flag that says whether a loading dialog is shown.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

public class WebViewDialogParamsObject extends BaseParamsObject {

    public int isShow;//006  loading框是否显示 0 不显示  1显示
}
