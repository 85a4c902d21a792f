// Stand-in for Huawei's Wear Engine SDK (not served): the error of a failed wear engine call.
package com.huawei.wearengine;

public class WearEngineException extends Exception {
    public WearEngineException(String message) {
        super(message);
    }
}
