/*
 * Records request-page events as type reqpage with the fixed data level 2. Chained setters store
 * the page name, service name and network type in the inherited data map, each call replacing that
 * key's value.
 */
package com.qualerel.android.module.trace.monitor;

public class RequestPageMonitor extends AbstractMonitor {

    private static final String TYPE_REQ_PAGE = "reqpage";

    private static final String KEY_PAGE_NAME = "pageName";
    private static final String KEY_SERVICE_NAME = "serviceName";


    public RequestPageMonitor setPageName(String pageName) {
        data.put(KEY_PAGE_NAME, pageName);
        return this;
    }

    public RequestPageMonitor setServiceName(String serviceName) {
        data.put(KEY_SERVICE_NAME, serviceName);
        return this;
    }

    public RequestPageMonitor setNetworkType(String networkType) {
        data.put("networkType", networkType);
        return this;
    }


    @Override
    public String getType() {
        return TYPE_REQ_PAGE;
    }

    @Override
    public int getDataLevel() {
        return 2;
    }
}
