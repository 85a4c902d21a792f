package com.qualerel.simplebridge.base.cbdata;

/**
 * The callback sent to the page's ntvCB.
 */
public class CBObject {
    public String pluginname;
    public String tagname;
    public CBParamsObject param;
}
