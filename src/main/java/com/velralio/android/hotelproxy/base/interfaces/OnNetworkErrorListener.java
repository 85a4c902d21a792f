/*
 * Implementers receive onNetWorkError with any number of untyped arguments, possibly none.
 */
package com.velralio.android.hotelproxy.base.interfaces;

/**
 * 网络错误回调定义接口
 */
public interface OnNetworkErrorListener {

    public void onNetWorkError(Object... objects);
}
