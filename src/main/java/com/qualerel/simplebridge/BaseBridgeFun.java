package com.qualerel.simplebridge;

/**
 * Base of every bridge function; the caller hands it the environment of its web view before the
 * call.
 */
public abstract class BaseBridgeFun implements BridgeFunc {
    protected BridgeEnv env;

    public void setEnv(BridgeEnv env) {
        this.env = env;
    }
}
