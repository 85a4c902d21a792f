package com.qualerel.dnsclient.entity.reqbody;

/**
 * The collected DNS log lines sent with ApplogParameter.TRANS.
 */
public class TransReqBody {
    public String trans;
}
