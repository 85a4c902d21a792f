/*
 * Receives location outcomes: implementers must handle success, while the failure and timeout
 * callbacks default to doing nothing.
 */
package com.qualerel.location;

import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;

public interface LocationObserver {

    void onLocationSuccess(PlaceInfo placeInfo);

    default void onLocationFail(FailInfo failInfo) {
    }

    default void onLocationTimeOut() {
    }
}
