package com.qualerel.logsender.network;

import com.qualerel.netframe.IRequestListener;

/**
 * Sends one record and tells the listener whether it went out.
 */
public interface IDataSender<T> {

    void sendData(T data, IRequestListener listener);
}
