package com.qualerel.abtest.entity.reqbody;

/**
 * Reports which variant of an experiment this client used.
 */
public class ABExpresultReqBody {
    public String expNo;
    public String result;
}
