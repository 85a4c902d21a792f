package com.qualerel.simplebridge;

/**
 * A service the host registers with the bridge environment, called by the bridge functions that
 * need it.
 */
public interface BridgeService {

    void callService(BridgeEnv env, BridgeCallBack callBack, Object params, String funcType);
}
