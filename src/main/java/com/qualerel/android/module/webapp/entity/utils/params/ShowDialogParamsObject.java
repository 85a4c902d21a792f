/*
 * Lists the rows of a dialog, each a ShowInfoObject with a title and a jump URL.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.util.ArrayList;

/**
 * 列表弹框参数
 */
public class ShowDialogParamsObject extends BaseParamsObject {
    public ArrayList<ShowInfoObject> showList;
}
