/*
 * Serializable wallet cell with type, module id, title flag, icon and background settings, holding
 * its WalletItemObject entries in itemList.
 */
package com.qualerel.android.module.member.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class WalletCellObject implements Serializable {
    public String cellType;
    public String moduleId;
    public String wMIsShowTitle;
    public String wMIcon;
    public String wMBackgroundColor;
    public String wMBackgroundImg;
    public ArrayList<WalletItemObject> itemList;
}
