package com.qualerel.simplebridge;

/**
 * One entry of the generated bridge tables: the JavaScript object, the function and the class
 * that handles it.
 */
public class BridgeData {
    public final String serviceName;
    public final String funcName;
    public final String className;

    public BridgeData(String serviceName, String funcName, String className) {
        this.serviceName = serviceName;
        this.funcName = funcName;
        this.className = className;
    }
}
