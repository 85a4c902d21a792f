/*
 * The param of a CBObject: three string fields.
 */
package com.qualerel.simplebridge.base.cbdata;

public class CBParamsObject {
    public String CBData;
    public String tagname;
    public String isStop;
}
