/*
 * Opens a business-specific native traveler picker for a web page, pre-selects the travelers the
 * page sends, and returns the ones the user picks. call matches params.projectTag against the
 * first column of businessMapArray. It then builds a TravelerConfig and a
 * BusinessTravelExtendCBObject from the page parameters and turns each incoming traveler map into
 * a SelectTraveler. The matched list activity is started with these three extras. A result
 * callback registered on env turns the returned SelectTravelers back into string-valued maps and
 * replies with a BusinessTravelerCBData.
 */
package com.qualerel.android.module.webapp.bridge.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.traveler.entity.TravelerConfig;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.SelectInfo;
import com.qualerel.android.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerEditorLink;
import com.qualerel.android.module.traveler.utils.TravelerUtils;
import com.qualerel.android.module.webapp.entity.user.cbdata.BusinessTravelerCBData;
import com.qualerel.android.module.webapp.entity.user.params.BusinessTravelExtendCBObject;
import com.qualerel.android.module.webapp.entity.user.params.PickBusinessCommonTravelersParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.ReflectUtils;
import com.qualerel.utils.string.StringConversionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 选择差旅人
 *
 */
@TcBridge(obj = "_tc_ntv_user", func = "pick_business_common_travelers")
public class PickBusinessCommonTravelers extends BaseBridgeFun {
    /**
     * Hot-patch redirect for the PatchProxy.proxy guards here; a guard reporting isSupported
     * returns before the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each row is {projectTag, list activity class name, editor activity class name}. The list
     * class is loaded by name to start the picker, and the editor name is passed on inside the
     * config. Matching uses equals, so the tag must be exact, including case.
     */
    private final String[][] businessMapArray = {
            {"chujing", "com.qualerel.android.project.vacation.traveler.VacationTravelerListActivity", "com.qualerel.android.project.vacation.traveler.VacationTravelerEditorActivity"},
            {"guoneiyou", "com.qualerel.android.project.inland.common.contacts.flight.InlandFlightTravelerListActivity", "com.qualerel.android.project.inland.common.contacts.flight.InlandFlightTravelerEditorActivity"},
            {"qianzheng", "com.qualerel.android.project.visa.proposer.VisaProposerActivity", "com.qualerel.android.project.visa.proposer.VisaProposerEditActivity"}
    };

    @Override
    public void call(final H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, callBack}, this, changeQuickRedirect, false, 30476, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        int bussinessIndex;
        H5CallTObject<PickBusinessCommonTravelersParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(PickBusinessCommonTravelersParamsObject.class);
        PickBusinessCommonTravelersParamsObject params = h5CallTObject.param;
        // Leaves bussinessIndex at the first matching row, or at businessMapArray.length when the
        // tag matches none or param is null; projectTag "qianzheng", for example, stops at 2.
        for (bussinessIndex = 0; bussinessIndex < businessMapArray.length; bussinessIndex++) {
            PickBusinessCommonTravelersParamsObject paramsObject = h5CallTObject.param;
            if (paramsObject != null && businessMapArray[bussinessIndex][0].equals(params.projectTag)) {
                break;
            }
        }
        // With no matching row the call ends here: no activity starts and callBack is never
        // invoked.
        if (bussinessIndex >= this.businessMapArray.length) {
            return;
        }
        // ReflectUtils.findClass loads the list activity from the class-name string in column 1,
        // so the name must match a real class at run time.
        Intent i = new Intent(env.context, ReflectUtils.findClass(businessMapArray[bussinessIndex][1]));
        //个人配置项
        TravelerConfig config = new TravelerConfig();
        // params is dereferenced freely from here on; the match loop only breaks when param is
        // non-null, so it is non-null on this path.
        config.projectTag = params.projectTag;
        config.dataSourceType = 0;
        // Page flags arrive as strings and only the exact text "true" turns one on, so "True" or
        // "1" count as false.
        config.needCheckMobile = "true".equals(params.needCheckMobile);
        config.isMobileSelectable = "true".equals(params.isMobileSelectable);
        String[] codes = params.cTypes;
        config.identificationTypes = TravelerUtils.parseCertTypes(codes);
        config.travelerEmptyTip = params.travelerEmptyTip;
        // Both counts are parsed with 1 passed as the default, and max is raised to min when
        // smaller: max "2" with min "3" gives 3 and 3.
        int maxSC = StringConversionUtil.parseInt(params.maxSelectCount, 1);
        int minSC = StringConversionUtil.parseInt(params.minSelectCount, 1);
        config.maxSelectCount = maxSC;
        config.minSelectCount = minSC;
        if (config.maxSelectCount < config.minSelectCount) {
            config.maxSelectCount = config.minSelectCount;
        }
        config.isShowEnglishName = "true".equals(params.isShowEnglishName);
        config.isShowGenderAndBirthday = "true".equals(params.isShowGenderAndBirthday);
        config.isShowNationality = "true".equals(params.isShowNationality);
        // These three settings are written only when the page sends a non-empty value; otherwise
        // TravelerConfig keeps whatever it already holds.
        if (!TextUtils.isEmpty(params.isShowMobile)) {
            config.isShowMobile = "true".equals(params.isShowMobile);
        }

        if (!TextUtils.isEmpty(params.isShowEditPageContact)) {
            config.isShowContactBook = "true".equals(params.isShowEditPageContact);
        }
        if (!TextUtils.isEmpty(params.isShowEditPagePhone)) {
            config.isShowMobileInEditor = "true".equals(params.isShowEditPagePhone);
        }
        // A non-empty travelerTypeName also becomes the suffix of pageTitle and
        // addTravelerButtonTitle, after the fixed prefixes 选择 and 添加.
        if (!TextUtils.isEmpty(h5CallTObject.param.travelerTypeName)) {
            config.travelerTypeName = h5CallTObject.param.travelerTypeName;
            config.pageTitle = "选择" + h5CallTObject.param.travelerTypeName;
            config.addTravelerButtonTitle = "添加" + h5CallTObject.param.travelerTypeName;
        }
        // Non-empty htmlTips turns tips on, with tipsMode 3 and the HTML text.
        if (!TextUtils.isEmpty(h5CallTObject.param.htmlTips)) {
            config.isShowTips = true;
            config.tipsMode = 3;
            config.htmlTips = h5CallTObject.param.htmlTips;
        }
        //在保存按钮下方添加文字和查看提示
        TravelerEditorLink editorLinkBellowSubmitButton = new TravelerEditorLink();
        // editorLinkInfo is optional; without it the editor shows no link.
        if (h5CallTObject.param.editorLinkInfo != null) {
            config.editorLinkBellowSubmitButton = editorLinkBellowSubmitButton;
            editorLinkBellowSubmitButton.linkText = h5CallTObject.param.editorLinkInfo.linkText;
            editorLinkBellowSubmitButton.infoContent = h5CallTObject.param.editorLinkInfo.alertText;
            editorLinkBellowSubmitButton.infoTitle = h5CallTObject.param.editorLinkInfo.alertTitle;
        }
        // The editor is passed as the class-name string in column 2 of the matched row and is not
        // loaded here.
        config.editActivityClassName = this.businessMapArray[bussinessIndex][2];
        i.putExtra("travelerConfig", config);
        ArrayList<SelectTraveler> listSelectTravelers = new ArrayList<SelectTraveler>();
        ArrayList<HashMap<String, Object>> travelerList = h5CallTObject.param.travelers;
        if (travelerList != null) {
            // Null entries are skipped; each other map becomes a Traveler through a JSON round
            // trip, so the page's keys are matched to Traveler's fields by the JSON mapping.
            for (HashMap<String, Object> hashMap : travelerList) {
                if (hashMap != null) {
                    SelectTraveler selectTraveler = new SelectTraveler();
                    JsonHelper jsonHelper = JsonHelper.getInstance();
                    Traveler traveler = jsonHelper.fromJson(jsonHelper.toJson(hashMap), Traveler.class);
                    selectTraveler.travelerInfo = traveler;
                    SelectInfo selectInfo = new SelectInfo();
                    // A non-empty certType pre-selects the traveler by that identification;
                    // without one, selectInfo.isMobile is set instead. Each get is cast to String,
                    // so a non-String value under certType, certNo, certNoHidden, certActiveTime
                    // or isChild throws ClassCastException.
                    if (!TextUtils.isEmpty((String) hashMap.get("certType"))) {
                        Identification identification = new Identification();
                        identification.certNo = (String) hashMap.get("certNo");
                        identification.certType = (String) hashMap.get("certType");
                        identification.certNoHidden = (String) hashMap.get("certNoHidden");
                        identification.certActiveTime = (String) hashMap.get("certActiveTime");
                        selectInfo.identification = identification;
                    } else {
                        selectInfo.isMobile = true;
                    }
                    selectTraveler.selectInfo = selectInfo;
                    selectTraveler.isChild = (String) hashMap.get("isChild");
                    listSelectTravelers.add(selectTraveler);
                }
            }
        }
        i.putExtra("listSelectTravelers", listSelectTravelers);
        //h5拉起baseTraveler添加的额外参数
        BusinessTravelExtendCBObject cbObject = new BusinessTravelExtendCBObject();
        cbObject.textTips = params.textTips;
        cbObject.startDate = params.startDate;
        cbObject.endDate = params.endDate;
        cbObject.adultNum = params.adultNum;
        cbObject.childNum = params.childNum;
        cbObject.limitAdultAge = params.limitAdultAge;
        cbObject.limitChildAge = params.limitChildAge;
        cbObject.childAges = params.childAges;
        cbObject.travelerConfigField = params.travelerConfigField;
        cbObject.isDynamic = "true".equals(params.isDynamic);
        cbObject.isPackageProduct = "true".equals(params.isPackageProduct);
        cbObject.signerRemark = params.signerRemark;
        cbObject.visaPriceList = params.visaPriceList;
        cbObject.vocationTypeList = params.vocationTypeList;
        cbObject.editorNameInfo = params.editorNameInfo;
        i.putExtra("h5ExtendTravelConfig", cbObject);

        ((Activity) env.context).startActivityForResult(i, env.addActivityResultCallback(new IActivityResultCallBack() {
            // Registered through env, whose returned request code is handed straight to
            // startActivityForResult so the picker's result comes back here.
            @Override
            public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 30477, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only RESULT_OK with a non-null Intent produces a reply; a cancel leaves the page
                // without any callback.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<SelectTraveler> selectTravelers = (ArrayList<SelectTraveler>) data.getSerializableExtra("selectTravelers");
                    ArrayList<HashMap<String, Object>> hashMapList = new ArrayList<HashMap<String, Object>>();
                    for (SelectTraveler traveler : selectTravelers) {
                        JsonHelper jsonHelper = JsonHelper.getInstance();
                        // Each travelerInfo is serialized to JSON and read back as a HashMap.
                        // Every non-null value that is not a String, such as a number or nested
                        // object, is then removed, so the page gets flat string fields, while null
                        // values stay.
                        HashMap<String, Object> hashMap = jsonHelper.fromJson(jsonHelper.toJson(traveler.travelerInfo), HashMap.class);
                        Iterator<Map.Entry<String, Object>> it = hashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, Object> entry = it.next();
                            Object value = entry.getValue();
                            if (value != null && !(value instanceof String)) {
                                it.remove();
                            }
                        }
                        // Identification fields are written back under the same keys the page
                        // sends in, so a returned map can seed the next call's pre-selection;
                        // isChild is always written, even when null.
                        if (traveler.selectInfo != null && traveler.selectInfo.identification != null) {
                            hashMap.put("certNo", traveler.selectInfo.identification.certNo);
                            hashMap.put("certNoHidden", traveler.selectInfo.identification.certNoHidden);
                            hashMap.put("certType", traveler.selectInfo.identification.certType);
                            hashMap.put("certActiveTime", traveler.selectInfo.identification.certActiveTime);
                        }
                        hashMap.put("isChild", traveler.isChild);
                        hashMapList.add(hashMap);
                    }
                    BusinessTravelerCBData cbData = new BusinessTravelerCBData();
                    cbData.travelers = hashMapList;
                    // Replies with the BusinessTravelerCBData object itself rather than a JSON
                    // string.
                    callBack.onResult(h5CallContent, cbData);
                }
            }
        }));
    }
}
