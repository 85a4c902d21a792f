/*
 * Defines a one-method callback that receives a DnsInfo, and the immutable DnsInfo value it
 * carries: a host to request, a domain to bind to it, and a flag saying whether the host is an IP.
 * getDefault builds one for DEFAULT_HOST with an empty bound domain.
 */
package com.qualerel.dnsclient.process;

import android.text.TextUtils;

public interface DnsCallback {

    void callback(DnsInfo info);

    class DnsInfo {

        public static final String DEFAULT_HOST = "primary.example";
        public static final String BACKUP_HOST = "secondary.example";

        public static DnsInfo getDefault() {
            return new DnsInfo(DEFAULT_HOST);
        }

        private String requestHost;
        private String bindDomain;
        private boolean useIp;

        /**
         * Only reached through getDefault; it gives an empty bound domain and useIp false, which
         * together pass isValid.
         */
        private DnsInfo(String requestHost) {
            this(requestHost, "", false);
        }

        public DnsInfo(String requestHost, String headHost, boolean useIp) {
            this.requestHost = requestHost;
            this.bindDomain = headHost;
            this.useIp = useIp;
        }

        public String getBindDomain() {
            return bindDomain;
        }

        public String getRequestHost() {
            return requestHost;
        }

        public boolean isUseIp() {
            return useIp;
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(requestHost) && useIp == !TextUtils.isEmpty(bindDomain);
        }

        @Override
        public String toString() {
            return String.format("{ requestHost [%s] , bindDomain [%s] , useIp [%s] }", requestHost, bindDomain, useIp);
        }
    }
}
