/*
 * Handles one page call and returns its result through callBack.
 */
package com.qualerel.simplebridge;

import com.qualerel.simplebridge.base.H5CallContentWrapper;

public interface BridgeFunc {

    void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack);
}
