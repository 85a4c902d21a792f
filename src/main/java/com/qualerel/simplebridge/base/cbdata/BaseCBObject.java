package com.qualerel.simplebridge.base.cbdata;

/**
 * Result of a bridge function with the response status the page reads.
 */
public class BaseCBObject {
    public HyResponse hyResponse = new HyResponse();

    public static class HyResponse {
        public String rspCode;
        public String rspDesc;
        public String helpHint;
    }
}
