/*
 * Holds one bridge request from JS as a Serializable value: a method name plus its JSON arguments.
 * toString prints the two fields under the labels methodName and methodParams.
 */
package com.velralio.android.hotelcontainer.jsbridge.entity;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * JS桥接的具体数据实体
 */
public class HotelContainerJsBridgeEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JSONObject arguments;
    public String method;

    public  HotelContainerJsBridgeEntity(){}


    @Override
    public String toString() {
        // If a Robust patch is registered through changeQuickRedirect for this method, PatchProxy
        // returns the patch's string and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2157, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2157, new Class[0], String.class);
        }
        return "HotelContainerJsBridgeEntity{" +
                "methodName='" + method + '\'' +
                ", methodParams='" + arguments + '\'' +
                '}';
    }


}
