package com.qualerel.android.module.webapp.entity.sale.cbdata;

import com.qualerel.android.module.redpackage.entity.obj.RedPackageObject;

import java.util.ArrayList;

/**
 * The red package services' answer to the page. status: "0" answered, "1" nobody is logged in,
 * "2" the back end failed (desc tells why), "3" the choice was closed without a red package.
 * select_redpackage answers the chosen one in redPackage.
 */
public class RedPackageCBData {
    public String status;
    public String desc;
    public ArrayList<RedPackageObject> redPackageList;
    public RedPackageObject redPackage;
}
