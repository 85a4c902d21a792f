/*
 * Handles the web page's pick_common_travelers call by opening the traveler list screen and
 * sending the chosen travelers back to the page. call reads the page parameters and turns them
 * into a TravelerConfig and a list of already-selected travelers, and both go into the Intent. The
 * screen is started for a result, and the request code is the id that env returns when the result
 * callback is registered. When the screen returns OK with data, each selected traveler is
 * flattened to a map of its string fields plus its identification fields, then delivered through
 * the bridge callback.
 */
package com.qualerel.android.module.webapp.bridge.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.android.module.traveler.TravelerListActivity;
import com.qualerel.android.module.traveler.entity.TravelerConfig;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.SelectInfo;
import com.qualerel.android.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.utils.TravelerUtils;
import com.qualerel.android.module.webapp.entity.user.cbdata.PickCommonTravelersCBData;
import com.qualerel.android.module.webapp.entity.user.params.PickCommonTravelersParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.string.StringConversionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 获取通用的联系人数据
 */
@TcBridge(func = "pick_common_travelers", obj = "_tc_ntv_user")
public class PickCommonTravelers extends BaseBridgeFun {

    @Override
    public void call(final H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        H5CallTObject<PickCommonTravelersParamsObject> h5CallContentObject = h5CallContent.getH5CallContentObject(PickCommonTravelersParamsObject.class);
        // Nothing is started and no reply is sent when the call has no parsed object or no param.
        if (h5CallContentObject != null && h5CallContentObject.param != null) {
            Intent intentTraveler = new Intent(env.context, TravelerListActivity.class);
            TravelerConfig config = new TravelerConfig();
            config.needEncrypt = h5CallContentObject.param.needEncrypt;
            // Page flags arrive as strings, and only the exact text "true" turns one on, so null,
            // "TRUE" or "1" leave it off.
            config.isCheckContactChineseName = "true".equals(h5CallContentObject.param.isCheckContactChineseName);
            config.projectTag = h5CallContentObject.param.projectTag;
            config.dataSourceType = 0;

            // 1 is passed as the default to the parse helper for both counts. If the maximum is
            // below the minimum it is raised to match, so max "2" with min "3" gives a range of 3
            // to 3.
            config.maxSelectCount = StringConversionUtil.parseInt(h5CallContentObject.param.maxSelectCount, 1);
            config.minSelectCount = StringConversionUtil.parseInt(h5CallContentObject.param.minSelectCount, 1);
            if (config.maxSelectCount < config.minSelectCount) {
                config.maxSelectCount = config.minSelectCount;
            }
            config.isMobileSelectable = "true".equals(h5CallContentObject.param.isMobileSelectable);
            // With a type name X, the title becomes "选择" + X and the add button "添加" + X. An empty
            // or missing name leaves these config fields untouched.
            if (!TextUtils.isEmpty(h5CallContentObject.param.travelerTypeName)) {
                config.travelerTypeName = h5CallContentObject.param.travelerTypeName;
                config.pageTitle = "选择" + h5CallContentObject.param.travelerTypeName;
                config.addTravelerButtonTitle = "添加" + h5CallContentObject.param.travelerTypeName;
            }

            // Nationality and gender/birthday share one switch. It is on unless the page sends
            // exactly "false", so a missing value shows them.
            config.isShowNationality = !"false".equals(h5CallContentObject.param.isShowPersonalInfo);
            config.isShowGenderAndBirthday = !"false".equals(h5CallContentObject.param.isShowPersonalInfo);

            config.needCheckMobile = "true".equals(h5CallContentObject.param.needCheckMobile);
            config.isShowEnglishName = "true".equals(h5CallContentObject.param.isShowEnglishName);

            // The page's cTypes value is parsed by TravelerUtils into the config's identification
            // types.
            config.identificationTypes = TravelerUtils.parseCertTypes(h5CallContentObject.param.cTypes);
            intentTraveler.putExtra("travelerConfig", config);
            // Non-empty tips turn on tip display, and the page's text is used as the HTML tips.
            if (!TextUtils.isEmpty(h5CallContentObject.param.tips)) {
                config.isShowTips = true;
                config.tipsMode = 3;
                config.htmlTips = h5CallContentObject.param.tips;
            }


            // 构建已选中的旅客
            ArrayList<SelectTraveler> listSelectTravelers = new ArrayList<>();
            // Each non-null map from the page becomes a SelectTraveler. Null entries are skipped,
            // and a missing list leaves the pre-selected list empty.
            ArrayList<HashMap<String, Object>> paramsTravelers = h5CallContentObject.param.travelers;
            if (paramsTravelers != null) {
                for (HashMap<String, Object> r : paramsTravelers) {
                    if (r != null) {
                        SelectTraveler stm = new SelectTraveler();
                        // The map becomes a Traveler through a JSON round trip, so only keys that
                        // match Traveler fields carry over.
                        stm.travelerInfo = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(r), Traveler.class);

                        // Identification is attached only when certType is non-empty. The four
                        // certificate values are read by casting the map entries to String.
                        if (!TextUtils.isEmpty((String) r.get("certType"))) {
                            SelectInfo selectInfo = new SelectInfo();
                            Identification identification = new Identification();
                            identification.certNo = (String) r.get("certNo");
                            identification.certType = (String) r.get("certType");
                            identification.certNoHidden = (String) r.get("certNoHidden");
                            identification.certActiveTime = (String) r.get("certActiveTime");
                            selectInfo.identification = identification;
                            stm.selectInfo = selectInfo;
                        }
                        listSelectTravelers.add(stm);
                    }
                }
            }
            // The pre-selected list is passed even when it is empty.
            intentTraveler.putExtra("listSelectTravelers", listSelectTravelers);

            ((Activity) env.context).startActivityForResult(intentTraveler, env.addActivityResultCallback(new IActivityResultCallBack() {
                @Override
                public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                    // Only an OK result that carries data reaches the page. A cancel or a result
                    // with no data never calls back.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList<SelectTraveler> selectTravelers = (ArrayList<SelectTraveler>) data.getSerializableExtra("selectTravelers");
                        // 只返回值为字符串的字段，其余的去掉
                        ArrayList<HashMap<String, Object>> newSelectTravelers = new ArrayList<HashMap<String, Object>>();
                        // Each traveler becomes a generic map through a JSON round trip. Any entry
                        // whose value is non-null and not a String is then removed, so numbers,
                        // nested objects and lists are dropped while null values stay.
                        for (SelectTraveler r : selectTravelers) {
                            HashMap<String, Object> ht = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(r.travelerInfo), HashMap.class);
                            Iterator<Map.Entry<String, Object>> it = ht.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<String, Object> entry = it.next();
                                if (entry.getValue() != null && !(entry.getValue() instanceof String)) {
                                    it.remove();
                                }
                            }
                            // Certificate fields from the chosen identification are put last,
                            // replacing any same-named keys left over from travelerInfo.
                            if (r.selectInfo != null && r.selectInfo.identification != null) {
                                ht.put("certNo", r.selectInfo.identification.certNo);
                                ht.put("certNoHidden", r.selectInfo.identification.certNoHidden);
                                ht.put("certType", r.selectInfo.identification.certType);
                                ht.put("certActiveTime", r.selectInfo.identification.certActiveTime);
                            }
                            newSelectTravelers.add(ht);
                        }
                        // The maps are wrapped in PickCommonTravelersCBData and returned against
                        // the original call content.
                        PickCommonTravelersCBData pickCommonTravelersCBData = new PickCommonTravelersCBData();
                        pickCommonTravelersCBData.travelers = newSelectTravelers;
                        callBack.onResult(h5CallContent, pickCommonTravelersCBData);
                    }
                }
            }));

        }
    }
}
