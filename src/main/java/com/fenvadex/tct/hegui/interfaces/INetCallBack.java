/*
 * Receives a request's outcome: the answer's JSON text on success, or a failure message.
 */
package com.fenvadex.tct.hegui.interfaces;

/**
 * 网络请求回调
 */
public interface INetCallBack {

    void onSuccess(String json);

    void onFail(String msg);
}
