package com.qualerel.netframe.wrapper.gateway.entity;

import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.netframe.chain.gateway.WrapperConfig;

/**
 * The "header" of a gateway request: who calls which service when, signed with the account's key.
 */
public class RequestHead {
    private String accountID;
    private String serviceName;
    private String reqTime;
    private String version;
    private String digitalSign;

    private RequestHead() {
    }

    public String getAccountID() {
        return accountID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getReqTime() {
        return reqTime;
    }

    public String getVersion() {
        return version;
    }

    public String getDigitalSign() {
        return digitalSign;
    }

    public static class Factory {

        /**
         * The sign is the MD5 of the other fields in name order followed by the account key.
         * Without an account the head carries only the service name and the time, unsigned.
         */
        public static RequestHead create(String serviceName, WrapperConfig.RequestAccount account) {
            RequestHead head = new RequestHead();
            head.serviceName = serviceName;
            head.reqTime = String.valueOf(System.currentTimeMillis());
            if (account != null) {
                head.accountID = account.getId();
                head.version = account.getVersion();
                head.digitalSign = MD5.hash("AccountID=" + head.accountID
                        + "&ReqTime=" + head.reqTime
                        + "&ServiceName=" + head.serviceName
                        + "&Version=" + head.version
                        + account.getKey());
            }
            return head;
        }
    }
}
