/*
 * The dialog text, a duration string and a list of BtnInfoObject buttons, each holding only its
 * label.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.util.ArrayList;

/**
 * 提示弹框参数
 */
public class ShowTipsDialogParamsObject extends BaseParamsObject {
    public String desc;
    public String duration;
    public ArrayList<BtnInfoObject> btnList;
}
