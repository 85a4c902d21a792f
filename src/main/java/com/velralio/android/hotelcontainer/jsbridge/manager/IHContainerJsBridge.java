package com.velralio.android.hotelcontainer.jsbridge.manager;

/**
 * A bridge function that a hotel web page calls by its method name.
 */
public interface IHContainerJsBridge {

    String getMethodName();

    IHContainerJsBridgeCallMethod getJsBridgeCallMethod();
}
