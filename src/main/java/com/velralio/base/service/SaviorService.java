/*
 * Returns the shared ISaviorService, resolved from ServiceCenter by a fixed key and cached in
 * static volatile fields once found. Before that, an installed Robust patch for getSaviorService
 * may supply the result. When the lookup yields null, an error is logged and a stub is used whose
 * recording methods all discard their input.
 */
package com.velralio.base.service;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.interfaces.ISaviorService;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SaviorService {
    private static volatile ISaviorService instance;
    private static volatile boolean serviceFound;
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private SaviorService() {

    }

    public static ISaviorService getSaviorService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5181, new Class[0],
                ISaviorService.class);
        if (result.isSupported) {
            return (ISaviorService) result.result;
        }
        // Without a lock, concurrent first calls may each run the lookup. serviceFound stays false
        // after a fallback, so later calls retry until a real service answers.
        if (!serviceFound || instance == null) {
                instance = (ISaviorService) ServiceCenter.getService("ELong_SDK_Savior");
                if (instance != null) {
                    serviceFound = true;
                }else{
                    serviceFound = false;
                    LogUtil.e("====================== error : can not find SaviorService, please check it  ===================");
                    //  用假的service，保证不会崩溃
                    instance = new ISaviorService() {
                        // Every stub recording method discards its input, whether it takes
                        // EventData, a fastjson JSONObject or nothing. Events tracked while the
                        // stub is active are therefore lost, not queued for a real service found
                        // later.
                        @Override
                        public void recordStartUp() {
                        }

                        @Override
                        public void recordClick(EventData eventData) {
                        }

                        @Override
                        public void recordToken(EventData tokenData) {
                        }

                        @Override
                        public void recordOF() {
                        }

                        @Override
                        public void mvtRecordInfo(JSONObject data){
                        }

                        @Override
                        public void recordShow(EventData eventData){
                        }

                        @Override
                        public void mvtRecordShow(JSONObject data){
                        }

                        @Override
                        public void mvtRecordClick(JSONObject data){

                        }

                        // The channel passed to setChannel is not stored, so it must be set again
                        // once a real service is returned.
                        @Override
                        public void setChannel(String channel){
                        }
                    };

                }
        }

        return instance;

    }
}
