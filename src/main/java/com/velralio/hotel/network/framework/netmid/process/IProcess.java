package com.velralio.hotel.network.framework.netmid.process;

import com.velralio.hotel.network.framework.netmid.request.RequestOption;

/**
 * Prepares a request option for one request method: headers, body and final URL.
 */
public interface IProcess {

    void process(RequestOption requestOption);
}
