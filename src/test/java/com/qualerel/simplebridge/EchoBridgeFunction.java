/*
 * Test bridge handler that reads the call's parameters as EchoParams and answers through the
 * callback with a one-entry map whose "echo" value joins the inherited tagname with count.
 */
package com.qualerel.simplebridge;

import com.qualerel.simplebridge.base.BaseParamsObject;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

import java.util.HashMap;

/**
 * A bridge function for the tests: answers the page with its tagname and count.
 */
public class EchoBridgeFunction extends BaseBridgeFun {

    /**
     * Parameter shape for this handler; a count that is not a number makes parsing fail, which the
     * bad-params test relies on.
     */
    public static class EchoParams extends BaseParamsObject {
        public int count;
    }

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        H5CallTObject<EchoParams> call = h5CallContent.getH5CallContentObject(EchoParams.class);
        HashMap<String, Object> result = new HashMap<>();
        // For tagname "t" and count 2 the value is "t2".
        result.put("echo", call.param.tagname + call.param.count);
        callBack.onResult(h5CallContent, result);
    }
}
