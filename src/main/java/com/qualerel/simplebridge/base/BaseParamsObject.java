/*
 * Holds one public tagname string; subclasses may add fields.
 */
package com.qualerel.simplebridge.base;

public class BaseParamsObject {
    public String tagname;
}
