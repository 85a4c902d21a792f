package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parameters of pick_business_common_travelers: the project (projectTag) whose traveler list
 * opens, the list's settings as strings ("true" for a flag, counts as numbers in strings), the
 * document types as codes, the travelers already chosen as loose maps, and what is handed on to
 * the project's list as it is.
 */
public class PickBusinessCommonTravelersParamsObject extends BaseParamsObject {
    public String projectTag;
    public String needCheckMobile;
    public String isMobileSelectable;
    public String[] cTypes;
    public String travelerEmptyTip;
    public String maxSelectCount;
    public String minSelectCount;
    public String isShowEnglishName;
    public String isShowGenderAndBirthday;
    public String isShowNationality;
    public String isShowMobile;
    public String isShowEditPageContact;
    public String isShowEditPagePhone;
    public String travelerTypeName;
    public String htmlTips;
    public EditorLinkInfo editorLinkInfo;
    public ArrayList<HashMap<String, Object>> travelers;

    public String textTips;
    public String startDate;
    public String endDate;
    public String adultNum;
    public String childNum;
    public String limitAdultAge;
    public String limitChildAge;
    public String childAges;
    public String travelerConfigField;
    public String isDynamic;
    public String isPackageProduct;
    public String signerRemark;
    public ArrayList<HashMap<String, Object>> visaPriceList;
    public ArrayList<HashMap<String, Object>> vocationTypeList;
    public HashMap<String, Object> editorNameInfo;

    /** The link under the editor's save button and the alert it opens. */
    public static class EditorLinkInfo {
        public String linkText;
        public String alertText;
        public String alertTitle;
    }
}
