package com.velralio.android.hotelcontainer.jsbridge.manager;

import android.content.Context;

/**
 * What a bridge function does: it gets the page's whole request JSON and answers a JSON string, or
 * null for no answer.
 */
public interface IHContainerJsBridgeCallMethod {

    String execute(Context context, String callStr);
}
