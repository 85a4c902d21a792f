package com.qualerel.android.module.webapp.entity.user.params;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the page of pick_business_common_travelers hands on to the project's traveler list
 * ("h5ExtendTravelConfig"), as the page sent it; only that project page reads it.
 */
public class BusinessTravelExtendCBObject implements Serializable {
    public String textTips;
    public String startDate;
    public String endDate;
    public String adultNum;
    public String childNum;
    public String limitAdultAge;
    public String limitChildAge;
    public String childAges;
    public String travelerConfigField;
    public boolean isDynamic;
    public boolean isPackageProduct;
    public String signerRemark;
    public ArrayList<HashMap<String, Object>> visaPriceList;
    public ArrayList<HashMap<String, Object>> vocationTypeList;
    public HashMap<String, Object> editorNameInfo;
}
