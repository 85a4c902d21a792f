/*
 * Holds an SMS recipient string and message text and copies both into CheckEmptyShareParams, where
 * blank values stay unset. create() maps phoneList to address and textString to text.
 */
package com.qualerel.share.model;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SMSShareData {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String address;
    public String text;

    public SMSShareData() {
    }

    /**
     * data must not be null, since its fields are read directly.
     */
    public static Platform.ShareParams toShareParams(SMSShareData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 36273,
                new Class[]{SMSShareData.class}, Platform.ShareParams.class);
        if (result.isSupported) {
            return (Platform.ShareParams) result.result;
        }
        CheckEmptyShareParams params = new CheckEmptyShareParams();
        // The recipient string is passed as given, with no splitting or checking here.
        params.setAddress(data.address);
        params.setText(data.text);
        return params;
    }

    public static SMSShareData create(String phoneList, String textString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneList, textString}, null, changeQuickRedirect,
                true, 36274, new Class[]{String.class, String.class}, SMSShareData.class);
        if (result.isSupported) {
            return (SMSShareData) result.result;
        }
        SMSShareData data = new SMSShareData();
        data.address = phoneList;
        data.text = textString;
        return data;
    }
}
